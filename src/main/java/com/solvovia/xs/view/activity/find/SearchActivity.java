/*
 * Search entry screen. It keeps a comma-joined search history in the "search_history" preference,
 * newest first with no repeated entries, and lists it below the search box. Hot keywords come from
 * the server and are shown in a FlowLayout. Typing a key and pressing the keyboard's search
 * action, or tapping a hot keyword, first saves the key to the history and then opens
 * SearchResultActivity with it. Tapping a history row opens the same screen without saving. The
 * visible history is reloaded from the preference in onActivityResult, so new entries appear once
 * the user returns.
 */
package com.solvovia.xs.view.activity.find;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.SharedPreferencesUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.widget.layout.FlowLayout;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.find.DataBean;
import com.solvovia.xs.model.find.HotkeywordModel;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.adapter.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends SwipeActivity{


    @BindView(R.id.search_et_search)
    EditText et_search;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.rv_search_history)
    RecyclerView rv_search_history;
    @BindView(R.id.sflowlayout)
    FlowLayout mFlowLayout;

    private SearchHistoryAdapter mAdapter;
    private SearchHistoryAdapter mAdapterHot;

    /**
     * Rows of the history list, rebuilt from searchHistory by getSearchHistory and shared with
     * mAdapter.
     */
    private ArrayList<String> searchList;
    private ArrayList<String> hotList;
    private String searchKey;
    private String[] recentSearch = null;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * In-memory copy of the stored history string, for example "c,b,a" with the newest entry
     * first. getSearchHistory sets it in onCreate, before any input can split it.
     */
    private String searchHistory;

    private List<DataBean> Beanlist = new ArrayList<>();
    /**
     * Hot keyword model kept by setHot.
     */
    private HotkeywordModel data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();

        searchList = new ArrayList<>();
        hotList = new ArrayList<>();
        mAdapter = new SearchHistoryAdapter(this, searchList);

        // The key is read from searchList by position; the data argument is not used.
        mAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("key", searchList.get(position));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        mAdapterHot = new SearchHistoryAdapter(this, hotList);

        mAdapterHot.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String data, int position) {
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("key", hotList.get(position));
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first,
        // here to 30×30.
        Drawable drawable = getResources().getDrawable(R.drawable.img_search);
        drawable.setBounds(0, 0, 30, 30);
        et_search.setCompoundDrawables(drawable, null, null, null);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is handled and consumed. Other editor actions return
                // false so their default behaviour runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = et_search.getText().toString().trim();
                    // Input that is empty after trimming only shows a toast and opens nothing.
                    if (searchKey.length() > 0) {
                        // The match runs entry by entry, so a key already saved as a whole entry
                        // is not saved again.
                        if (!Arrays.asList(searchHistory.split(",")).contains(searchKey)) {
                            // Prepending keeps the newest first: history "b,a" plus key "c" gives
                            // "c,b,a". When the history is empty the key is stored alone, so there
                            // is no trailing comma.
                            if (searchHistory.length() > 0) {
                                searchHistory = searchKey + "," + searchHistory;
                            } else {
                                searchHistory = searchKey;
                            }

                            sharedPreferencesUtil.setValueByKey("search_history", searchHistory);

                        }
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("key", searchKey);
                        // Opened for a result so that onActivityResult runs on return and shows
                        // the saved key in the list.
                        startActivityForResult(intent, 111);
                    } else {
                        ToastUtil.show("请输入内容");
                    }
                    return true;
                }
                return false;
            }
        });

        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the stored and in-memory history. The list is cleared here because
                // getSearchHistory does not touch searchList when the history is empty.
                sharedPreferencesUtil.setValueByKey("search_history", "");
                searchHistory = "";
                searchList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });

        rv_search_history.setLayoutManager(new LinearLayoutManager(this));
        rv_search_history.setAdapter(mAdapter);



        // getHot is asynchronous. getSearchHistory runs at once and sets searchHistory before the
        // user can search.
        getHot();
        getSearchHistory();


    }

    /**
     * The loading indicator is hidden on both success and failure. A failure shows no message and
     * leaves the flow layout empty.
     */
    private void getHot() {
        HttpClient.getInstance().get_hot(new NormalHttpCallBack<ResponseModel<HotkeywordModel>>() {
            @Override
            public void onStart() {
                show_loading();
            }

            @Override
            public void onSuccess(ResponseModel<HotkeywordModel> model) {
                setHot(model.getData());
                hide_loading();
            }

            @Override
            public void onFail(String msg) {
                hide_loading();
            }

        });

    }

    /**
     * Fills the flow layout with each keyword's value. A tap saves the keyword to the history
     * exactly as the search action does, then opens the results.
     */
    private void setHot(final HotkeywordModel data) {

        this.data = data;

        mFlowLayout.setAlignByCenter(1);

        mFlowLayout.setAdapter(data.getData(), R.layout.recyclerview_item_search_flow, new FlowLayout.ItemView<DataBean>() {
            @Override
            protected void getCover(DataBean item, FlowLayout.ViewHolder viewHolder, View view, int position) {

                viewHolder.setText(R.id.tv_label_name, item.getValue());

            }
        });

        mFlowLayout.setOnItemClickListener(new FlowLayout.OnFlowItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                searchKey = data.getData().get(position).getValue();
                if (!Arrays.asList(searchHistory.split(",")).contains(searchKey)) {
                    if (searchHistory.length() > 0) {
                        searchHistory = searchKey + "," + searchHistory;
                    } else {
                        searchHistory = searchKey;
                    }

                    sharedPreferencesUtil.setValueByKey("search_history", searchHistory);

                }

                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("key", searchKey);
                startActivityForResult(intent, 111);

            }
        });


    }

    /**
     * An empty stored string leaves the list untouched. Otherwise the list is replaced by the
     * split entries, so "c,b,a" becomes three rows in that order.
     */
    private void getSearchHistory() {
        searchHistory = sharedPreferencesUtil.getValueByKey("search_history", "");
        if (searchHistory.length() > 0) {
            recentSearch = null;
            searchList.clear();
            recentSearch = searchHistory.split(",");
            Collections.addAll(searchList, recentSearch);
            mAdapter.notifyDataSetChanged();
        }
    }


    public void cancel(View view) {
        finish();
    }

    /**
     * Reloads the history whatever the request or result code, so keys saved before leaving show
     * up on return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSearchHistory();
    }

    /**
     * Layout used for this screen.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }


}
