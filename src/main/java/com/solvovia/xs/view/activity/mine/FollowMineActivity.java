/*
 * Lists the users returned by get_followmine, loaded page by page through pull-to-refresh and
 * load-more. The user can follow or unfollow a row, or open that user's page. Refresh resets to
 * page 1 and replaces the list, while load-more asks for currentPage + 1 and appends. isLoadMore
 * records which gesture started the request, so the shared callback knows whether to replace or
 * append and which spinner to stop. Follow changes go to the server first and are written to the
 * matching rows only on success.
 */
package com.solvovia.xs.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.solvovia.xs.model.mine.FanModel;
import com.solvovia.xs.model.mine.HimFollowModel;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.adapter.FollowHimAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc:我的关注
 */
public class FollowMineActivity extends SwipeActivity {

    @BindView(R.id.activity_follow_mine_rv)
    RecyclerView rv_follow_mine;
    @BindView(R.id.activity_follow_mine_sr)
    SmartRefreshLayout sr_follow_mine;
    private FollowHimAdapter mAdapter;
    /**
     * The adapter holds this same list by reference, so it is changed in place with clear and
     * addAll rather than replaced.
     */
    private List<HimFollowModel> fanModelList;


    private FanModel data;
    private int index;
    /**
     * Page of the last successful load. Load-more asks for the page after it.
     */
    private int currentPage = 1; //当前页
    /**
     * True when the latest request came from load-more. It chooses append or replace in
     * showFollowHim, and which spinner stopRefresh ends.
     */
    private boolean isLoadMore = false; //是否继续加载

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_mine);
        ButterKnife.bind(this);
        initResource();
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
    }

    /**
     * 初始化资源
     */
    private void initResource() {
        rv_follow_mine.setLayoutManager(new LinearLayoutManager(this));
        sr_follow_mine.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
            }
        });
        sr_follow_mine.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                addData();
            }
        });
        fanModelList = new ArrayList<>();
        mAdapter = new FollowHimAdapter(this, fanModelList);
        mAdapter.setOnItemClickListener(new FollowHimAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, FollowHimAdapter.ViewName viewName, int position) {
                switch (viewName) {
                    case STATUS:
                        index = position;
                        // is_follow 0 means the user is not followed, so a tap follows. Any other
                        // value unfollows.
                        if (fanModelList.get(position).getIs_follow() == 0) {
                            put_follow(fanModelList.get(position).getMember_id());
                        } else {
                            del_follow(fanModelList.get(position).getMember_id());
                        }
                        mAdapter.notifyDataSetChanged();

                        break;
                    case ITEM:
                        // A row tap opens that user's page, keyed by member_id.
                        Intent intent = new Intent(FollowMineActivity.this, UserPageActivity.class);
                        intent.putExtra("member_id", fanModelList.get(position).getMember_id());
                        startActivity(intent);

                        break;
                }

            }
        });
        rv_follow_mine.setAdapter(mAdapter);
        // Starts the refresh gesture, so the first page arrives through the refresh listener and
        // initData.
        sr_follow_mine.autoRefresh();
    }
    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        getFollowMine(currentPage);
    }

    private void addData() {
        isLoadMore = true;
        // currentPage is not advanced here. It becomes page + 1 only in onSuccess, so a failed
        // load-more asks for the same page next time.
        getFollowMine(currentPage + 1);
    }
    /**
     * 停止刷新
     */
    private void stopRefresh() {
        if (isLoadMore) {
            // The spinner closes after a 500 ms delay, on whichever of the two gestures is
            // running.
            sr_follow_mine.finishLoadMore(500);
        } else {
            sr_follow_mine.finishRefresh(500);
        }
    }
    /**
     * 关注我的用户列表
     *
     * @param page 页数
     */
    private void getFollowMine(final int page) {
        HttpClient.getInstance().get_followmine(page + "", new NormalHttpCallBack<ResponseModel<PageData<HimFollowModel>>>() {
            @Override
            public void onSuccess(ResponseModel<PageData<HimFollowModel>> model) {
                // The page number is stored only after success. Failures leave it unchanged.
                currentPage = page;
                showFollowHim(model.getData().getData());
                mAdapter.notifyDataSetChanged();
                stopRefresh();
            }

            @Override
            public void onFail(String message) {
                stopRefresh();
                UserUtil.fail(FollowMineActivity.this, message);
            }

            @Override
            public void onStart() {

            }
        });
    }
    /**
     * 展示关注我的用户
     */
    private void showFollowHim(ArrayList<HimFollowModel> list) {
        if (isLoadMore) {
            // An empty page ends loading and leaves the list as it is. Any non-empty page is
            // appended, so the end is found only when one more request comes back empty.
            if (list.size() < 1) {
                //没有更多数据
                sr_follow_mine.finishLoadMoreWithNoMoreData();
                return;
            }
            fanModelList.addAll(list);
            mAdapter.notifyDataSetChanged();

        } else {
            // Refresh replaces the list with the new page.
            fanModelList.clear();
            fanModelList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 添加关注
     */
    private void put_follow(final int memberId) {
        HttpClient.getInstance().put_follow(memberId, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> model) {
                // The flag is set only after the server accepts. onFail leaves the row unchanged.
                setFollowState(memberId, 1);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                UserUtil.fail(FollowMineActivity.this, message);
            }

            @Override
            public void onStart() {

            }
        });
    }
    /**
     * Updates every row with the given member id, so a member listed twice stays consistent.
     */
    private void setFollowState(int memberId, int state) {
        for (HimFollowModel m : fanModelList) {
            if (m.getMember_id() == memberId) {
                m.setIs_follow(state);
            }
        }
    }

    /**
     * 取消关注
     */
    private void del_follow(final int memberId) {
        HttpClient.getInstance().del_follow(memberId, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> model) {
                // Works like put_follow, but writes 0, and only on success.
                setFollowState(memberId, 0);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
                UserUtil.fail(FollowMineActivity.this, message);
            }

            @Override
            public void onStart() {

            }
        });
    }



    public void exit(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Asks for the current page again. The result is appended or replaces the list according
        // to isLoadMore from the last gesture.
        getFollowMine(currentPage);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_follow_mine;
    }
}
