/*
 * Searches matches by tags and shows the results in a three-column grid, 30 per page. The style,
 * scene, size and height selections arrive as string-list extras. They are turned once into
 * JSONArrays and sent unchanged with every page request. Refresh (initData) and load-more
 * (addData) share currentPage and isLoadMore through search_tags, as in the other paged screens.
 * An empty first page shows the tv_no view, and tapping a result opens MatchDetailsActivity with
 * its match_id.
 */
package com.solvovia.xs.view.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.find.NewsMatchModel;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.adapter.NewsMatchAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LabelSearchActivity extends SwipeActivity implements View.OnClickListener {

    @BindView(R.id.label_search_rv)
    RecyclerView rv_label;
    @BindView(R.id.label_search_sr)
    SmartRefreshLayout sr_label;
    @BindView(R.id.tv_no)
    TextView tvno;

    /**
     * Last requested page: reset to 1 on refresh, raised on load-more, lowered again when a
     * load-more fails.
     */
    private int currentPage = 1;
    /**
     * Read in the response callbacks to choose between append and replace, and between the footer
     * and header finish.
     */
    private boolean isLoadMore = false;
    private GridLayoutManager gridLayoutManager;
    private List<NewsMatchModel> newsMatchModelList = new ArrayList<>();
    private NewsMatchAdapter newsMatchAdapter;
    /**
     * These four arrays are filled in initResource and passed as they are to each search_tags
     * call.
     */
    private JSONArray styles = new JSONArray();
    private JSONArray scenes = new JSONArray();
    private JSONArray sizes = new JSONArray();
    private JSONArray heights = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        initResource();
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
    }

    private void initResource() {


        // All four extras must be present. getStringArrayListExtra returns null for a missing key,
        // and the for-each loops below would then throw.
        ArrayList<String> stylesList= getIntent().getStringArrayListExtra("styles");
        ArrayList<String> scenesList= getIntent().getStringArrayListExtra("scenes");
        ArrayList<String> sizesList= getIntent().getStringArrayListExtra("sizes");
        ArrayList<String> heightsList= getIntent().getStringArrayListExtra("heights");

        for (String s: stylesList){
            styles.put(s);
        }

        for (String s: scenesList){
            scenes.put(s);
        }

        for (String s: sizesList){
            sizes.put(s);
        }

        // Each height label becomes a two-string pair: "170cm以下" gives ["0","170"], "170-180cm"
        // gives ["170","180"], and "180cm以上" gives ["180","0"]. Any other label adds nothing. For
        // example, picking the first two labels sends [["0","170"],["170","180"]].
        for (String s: heightsList){
            switch (s){
                case "170cm以下":
                    JSONArray under170 = new JSONArray();
                    under170.put("0");
                    under170.put("170");
                    heights.put(under170);
                    break;
                case "170-180cm":
                    JSONArray from170To180 = new JSONArray();
                    from170To180.put("170");
                    from170To180.put("180");
                    heights.put(from170To180);
                    break;
                case "180cm以上":
                    JSONArray over180 = new JSONArray();
                    over180.put("180");
                    over180.put("0");
                    heights.put(over180);
                    break;
            }
        }

        // Results are laid out three per row.
        rv_label.setLayoutManager(new GridLayoutManager(this,3));
        sr_label.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        sr_label.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                addData();
            }
        });


        newsMatchModelList = new ArrayList<>();
        newsMatchAdapter = new NewsMatchAdapter(this , newsMatchModelList);

        // Only the ITEM view type is handled. It passes the tapped row's match_id to the details
        // screen.
        newsMatchAdapter.setOnItemClickListener(new NewsMatchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, NewsMatchAdapter.ViewName viewName, int position) {
                switch (viewName){
                    case ITEM:
                        Intent intent = new Intent(LabelSearchActivity.this ,MatchDetailsActivity.class);
                        intent.putExtra("match_id" ,newsMatchModelList.get(position).getMatch_id() );
                        startActivity(intent);
                        break;
                }
            }
        });


        rv_label.setAdapter(newsMatchAdapter);

        // Fires the refresh listener programmatically, so page 1 loads as soon as the screen
        // opens.
        sr_label.autoRefresh();


    }

    private void addData() {
        isLoadMore = true;
        // Pre-increment, so the page requested after page 1 is 2. The counter is rolled back
        // if the request fails.
        search_tags(++currentPage);
    }

    /**
     * Resets paging so the next response replaces the grid.
     */
    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        search_tags(currentPage);
    }

    private void search_tags(int currentPage) {
        // Page number and page size (30) are sent as strings together with the four filter arrays.
        HttpClient.getInstance().search_tags(styles, scenes, sizes, heights,
                currentPage + "", 30 + "", new NormalHttpCallBack<ResponseModel<PageData<NewsMatchModel>>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseModel<PageData<NewsMatchModel>> model) {
                        showNewsmatch(model.getData().getData());
                        stopRefresh();
                    }

                    @Override
                    public void onFail(String msg) {
                        // A failed load-more rolls the page back so the next pull retries the same
                        // page, while a failed refresh leaves it at 1.
                        if (isLoadMore) {
                            LabelSearchActivity.this.currentPage--;
                        }
                        stopRefresh();
                        UserUtil.fail(LabelSearchActivity.this,msg);
                    }

                });
    }

    /**
     * On load-more, an empty page puts the footer into no-more-data and leaves tv_no as it is,
     * while items are appended and hide it. On refresh, tv_no is visible only when the page is
     * empty, and the grid is replaced either way.
     */
    private void showNewsmatch(List<NewsMatchModel> data) {

        if (isLoadMore) {// 加载更多
            if (data.size() < 1) {
                sr_label.finishLoadMoreWithNoMoreData();


            } else {
                tvno.setVisibility(View.GONE);
                newsMatchModelList.addAll(data);
                newsMatchAdapter.notifyDataSetChanged();
            }
        } else {// 刷新数据
            if (data.size() < 1) {
                tvno.setVisibility(View.VISIBLE);
            } else {
                tvno.setVisibility(View.GONE);
            }
            newsMatchModelList.clear();
            newsMatchModelList.addAll(data);
            newsMatchAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Ends the header or footer animation after 500 ms, chosen by isLoadMore.
     */
    private void stopRefresh() {
        if (isLoadMore) {
            sr_label.finishLoadMore(500);
        } else {
            sr_label.finishRefresh(500);
        }
    }


    /**
     * Closes this screen; the View parameter is unused.
     */
    public void exit(View view){
        finish();
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_label_search;
    }


    @Override
    public void onClick(View v) {

    }


}
