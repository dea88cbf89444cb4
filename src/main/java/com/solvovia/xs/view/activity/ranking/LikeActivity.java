/*
 * Shows a paged list of like entries for the "match_id" extra. Pull-to-refresh reloads page 1 into
 * the list, and load-more fetches the next page and adds it at the end. initData and addData set
 * currentPage and isLoadMore before each request. The shared network callback then uses them to
 * replace or append, to stop the right indicator, and to step the page back on failure.
 * autoRefresh at setup starts the first load.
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
import com.solvovia.xs.model.mine.LikeModel;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.adapter.LikeAdapter;

import java.util.ArrayList;
import java.util.List;

public class LikeActivity extends SwipeActivity {
    @BindView(R.id.activity_like_rv)
    RecyclerView rv_like;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private LikeAdapter mAdapter;
    /**
     * One-based number of the page last requested; addData raises it before fetching.
     */
    private int currentPage = 1;
    /**
     * True while an append request is in flight, false for a refresh.
     */
    private boolean isLoadMore = false;
    private List<LikeModel> likeModelList = new ArrayList<>();
    /**
     * Static, so the most recently created instance sets it for all of them; a missing extra gives
     * 0.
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
        return R.layout.activity_like;
    }


    private void initResource() {
        matchid = getIntent().getIntExtra("match_id", 0);
        rv_like.setLayoutManager(new LinearLayoutManager(this));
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
        // This instance is handed to the adapter, so it must only be changed in place from here
        // on.
        likeModelList = new ArrayList<>();
        mAdapter = new LikeAdapter(this, likeModelList);
        rv_like.setAdapter(mAdapter);
        smartRefresh.autoRefresh();
    }

    /**
     * The parameter hides the field of the same name, so the failure path has to name
     * LikeActivity.this.currentPage to change the stored page.
     */
    private void getLike(int currentPage) {
        HttpClient.getInstance().get_like(matchid, "" + currentPage, new NormalHttpCallBack<ResponseModel<PageData<LikeModel>>>() {
            @Override
            public void onSuccess(ResponseModel<PageData<LikeModel>> result) {
                showLike(result.getData().getData());
                stopRefresh();
            }

            @Override
            public void onFail(String msg) {
                if (isLoadMore) {
                    // Undoing the step means the next load-more asks for the failed page again: a
                    // failed page 4 returns the field to 3.
                    LikeActivity.this.currentPage--;
                }
                stopRefresh();
                UserUtil.fail(LikeActivity.this, msg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void showLike(List<LikeModel> data) {
        if (isLoadMore) {
            // An empty page during load-more tells the layout that no more data exists and leaves
            // the list as it is.
            if (data.size() < 1) {
                smartRefresh.finishLoadMoreWithNoMoreData();
            } else {
                likeModelList.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // A refresh replaces the whole list, even with an empty page.
            likeModelList.clear();
            likeModelList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }
    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        getLike(currentPage);
    }

    private void addData() {
        isLoadMore = true;
        currentPage++;
        getLike(currentPage);
    }

    private void stopRefresh() {
        if (isLoadMore) {
            // The indicator matching the request is closed after a 500 ms delay.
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
