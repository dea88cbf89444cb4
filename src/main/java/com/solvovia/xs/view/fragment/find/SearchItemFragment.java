/*
 * Shows a paged list of item search results in a two-column grid with pull-to-refresh and
 * load-more. An outside caller starts a query through the public four-argument search, which
 * stores the criteria and resets to page 1. Refresh and load-more then reuse those stored criteria
 * through the private search. isLoadMore and currentPage are shared between the gesture handlers
 * and the network callbacks; they decide whether results replace or extend the list and which page
 * is requested.
 */
package com.solvovia.xs.view.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.solvovia.xs.model.find.NewsItemModel;
import com.solvovia.xs.view.activity.h5.ProductDetailsH5Activity;
import com.solvovia.xs.view.adapter.DividerGridItemDecoration;
import com.solvovia.xs.view.adapter.SearchItemAdapter;
import com.solvovia.xs.view.adapter.SearchMatchAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchItemFragment extends Fragment {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.rv_item)
    RecyclerView rvItem;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    Unbinder unbinder;

    /**
     * Backing list passed to the adapter; after init it is only cleared and refilled in place,
     * never reassigned.
     */
    private List<NewsItemModel> mData;

    private SearchItemAdapter mAdapter;

    private boolean isLoadMore = false;

    /**
     * Pages here count from 1, and the number is sent unchanged with each request.
     */
    private int currentPage = 1;

    /**
     * The criteria start empty, so a refresh before any public search call sends empty strings.
     */
    private String key = "";
    private String is_recommend = "";
    private String orderSort = "";
    private String orderType = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_item, container, false);
        unbinder = ButterKnife.bind(this,view);
        // init uses the bound views, so it must run after ButterKnife.bind.
        init();
        return view;
    }

    private void init() {
        mData = new ArrayList<>();
        mAdapter = new SearchItemAdapter(getContext(),mData);
        mAdapter.setOnItemClickListener(new SearchMatchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, String type, int position) {
                Intent intent = new Intent(getContext(), ProductDetailsH5Activity.class);
                // The id is read from the adapter's list at the tapped position.
                intent.putExtra("id", mAdapter.getmData().get(position).getId());
                startActivity(intent);
            }
        });

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                addData();
            }
        });

        rvItem.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvItem.addItemDecoration(new DividerGridItemDecoration(getContext(),10));
        rvItem.setAdapter(mAdapter);
    }

    /**
     * A pull-to-refresh restarts from page 1 and replaces the list.
     */
    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        search();
    }

    /**
     * The page is raised before the request, and setSearch or onFail lowers it again when the page
     * is empty or the request fails. Example: at page 2, load-more asks for 3; a failure or an
     * empty result leaves the counter at 2.
     */
    private void addData() {
        isLoadMore = true;
        currentPage ++;
        search();
    }
    public void search(String key, String orderType, String is_recommend, String orderSort){
        this.key = key;
        this.orderType = orderType;
        this.is_recommend = is_recommend;
        this.orderSort = orderSort;
        isLoadMore = false;
        currentPage = 1;
        search();
    }

    private void search(){
        HttpClient.getInstance().search_item(key,orderType,is_recommend, orderSort, currentPage, new NormalHttpCallBack<ResponseModel<PageData<NewsItemModel>>>(){

            @Override
            public void onSuccess(ResponseModel<PageData<NewsItemModel>> model) {
                // The response can arrive after onDestroyView has unbound the views and left
                // smartRefresh null; the results are then dropped.
                if (smartRefresh == null) {
                    return;
                }
                setSearch(model.getData().getData());
                stopRefresh();
            }

            @Override
            public void onFail(String message) {
                // The page is stepped back before the view check, so the counter is corrected even
                // when the view is gone.
                if (isLoadMore) {
                    currentPage --;
                }
                if (smartRefresh == null) {
                    return;
                }
                stopRefresh();
                UserUtil.fail(getContext(),message);
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void setSearch(List<NewsItemModel> newsItemModelist){
        if (isLoadMore) {
            // An empty extra page undoes the increment from addData and tells the layout there is
            // nothing more to load.
            if (newsItemModelist.size() < 1) {
                currentPage --;
                smartRefresh.finishLoadMoreWithNoMoreData();
                return;
            }
            mData.addAll(newsItemModelist);
            mAdapter.notifyDataSetChanged();
        } else {
            // On a fresh query the empty-state text shows only when the first page has no entries.
            if (newsItemModelist.size() < 1) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
            mData.clear();
            mData.addAll(newsItemModelist);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void stopRefresh() {
        if (isLoadMore) {
            // The animation for whichever gesture started the request ends after a 500 ms delay.
            smartRefresh.finishLoadMore(500);
        } else {
            smartRefresh.finishRefresh(500);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request code 1001 with result code 1002 reruns the current query from page 1 and
        // re-enables load-more, which finishLoadMoreWithNoMoreData may have turned off.
        if(resultCode == 1002 && requestCode == 1001) {
            isLoadMore = false;
            currentPage = 1;
            smartRefresh.setNoMoreData(false);
            search();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView.
        unbinder.unbind();
    }

}
