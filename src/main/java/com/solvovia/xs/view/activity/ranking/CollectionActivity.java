/*
 * Shows a paged list of collection entries for the "match_id" extra. Pull-to-refresh loads page 1
 * and replaces the list, and load-more requests the next page and appends it. initData and addData
 * set currentPage and isLoadMore before each request. The shared network callback reads them to
 * choose between replacing and appending, to stop the matching indicator, and to undo the page
 * step on failure. autoRefresh at setup triggers the first load through the refresh listener.
 */
package com.solvovia.xs.view.activity.ranking;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.solvovia.xs.model.mine.CollectionModel;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.adapter.CollectionAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends SwipeActivity {
    @BindView(R.id.activity_collection_rv)
    RecyclerView rv_collection;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private CollectionAdapter mAdapter;
    /**
     * One-based number of the page last requested.
     */
    private int currentPage = 1;
    /**
     * Mode of the request in flight: true means append, false means replace.
     */
    private boolean isLoadMore = false;
    private List<CollectionModel> collectionModelList = new ArrayList<>();
    /**
     * Static, so it holds the match id of the most recently created instance; a missing extra
     * gives 0.
     */
    private static int matchid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initResource();
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_collection;
    }

    private void initResource() {
        matchid = getIntent().getIntExtra("match_id", 0);
        rv_collection.setLayoutManager(new LinearLayoutManager(this));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                addData();
            }
        });
        // The adapter receives this same list instance, so later changes must mutate it in place
        // rather than replace it.
        collectionModelList = new ArrayList<>();
        mAdapter = new CollectionAdapter(this, collectionModelList);
        rv_collection.setAdapter(mAdapter);
        // Calls the refresh listener, which runs initData, so no separate first fetch is needed.
        smartRefresh.autoRefresh();

    }

    private void getcollecton(int page) {
        HttpClient.getInstance().get_collection(matchid, "" + page, new NormalHttpCallBack<ResponseModel<PageData<CollectionModel>>>() {
            @Override
            public void onSuccess(ResponseModel<PageData<CollectionModel>> result) {
                showCollection(result.getData().getData());
                stopRefresh();
            }

            @Override
            public void onFail(String msg) {
                // The page step is undone so the next load-more asks for the same page again: a
                // failed page 3 sets currentPage back to 2, and the next swipe requests 3.
                if (isLoadMore) currentPage--;
                stopRefresh();
                UserUtil.fail(CollectionActivity.this, msg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void showCollection(List<CollectionModel> data) {
        if (isLoadMore) {
            // An empty page while loading more marks the end of the data and leaves the list
            // unchanged. An empty refresh result simply empties the list.
            if (data.size() < 1) {
                smartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                collectionModelList.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            collectionModelList.clear();
            collectionModelList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        getcollecton(currentPage);
    }

    private void addData() {
        isLoadMore = true;
        currentPage++;
        getcollecton(currentPage);
    }

    private void stopRefresh() {
        if (isLoadMore) {
            // Only the indicator that started the request is closed, after a 500 ms delay.
            smartRefresh.finishLoadMore(500);
        } else {
            smartRefresh.finishRefresh(500);
        }
    }

    /**
     * Its public void (View) signature matches what a layout onClick attribute needs.
     */
    public void exit(View view) {
        finish();
    }
}
