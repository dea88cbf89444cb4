/*
 * Shows a paged list of followed members in a pull-to-refresh list, and lets the user follow or
 * unfollow each one or open their page. A refresh resets to page 1 and replaces the list, while
 * load-more advances currentPage and appends. Both paths go through getMinefollow, whose callback
 * reads the shared isLoadMore flag to choose between replacing and appending and to pick which
 * indicator to stop. After the adapter is built, the list it shares is cleared and refilled in
 * place rather than replaced. Follow state changes land on the row found by member id once the
 * server confirms them.
 */
package com.solvovia.xs.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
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
import com.solvovia.xs.model.mine.HimFollowModel;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.adapter.HimFollowAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineFollowActivity extends SwipeActivity {

    @BindView(R.id.activity_mine_follow_rv)
    RecyclerView rv_mine_follow;
    @BindView(R.id.activity_mine_follow_sr)
    SmartRefreshLayout sr_mine_follow;
    /**
     * Number of the last requested page, starting at 1. addData increments it before the request,
     * and onFail rolls it back after a failed load-more, so a retry asks for the same page again.
     */
    private int currentPage = 1;
    /**
     * Tells the shared callback whether the response in flight is a load-more (append, then stop
     * load-more) or a refresh (replace, then stop refresh). It is set just before each request.
     */
    private boolean isLoadMore = false;

    /**
     * The adapter holds this same list instance, so every change must be made in place and
     * followed by a notify call.
     */
    private List<HimFollowModel> himFollowModelList = new ArrayList<>();
    private HimFollowAdapter mAdapter;
    /**
     * The row tapped last. The follow and unfollow callbacks set is_follow on the row with the
     * requested member id when they succeed.
     */
    private int index;
    private HimFollowModel data;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_follow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must run before initResource, which uses the bound views.
        ButterKnife.bind(this);

        initResource();

        //设置滑动返回
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
    }

    private void initResource() {
        rv_mine_follow.setLayoutManager(new LinearLayoutManager(this));
        sr_mine_follow.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        sr_mine_follow.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                addData();
            }
        });
        // Replaced here, before the adapter is created, so the adapter and this field end up
        // sharing one instance.
        himFollowModelList = new ArrayList<>();
        mAdapter = new HimFollowAdapter(MineFollowActivity.this, himFollowModelList);
        mAdapter.setOnItemClickListener(new HimFollowAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View v, HimFollowAdapter.ViewName viewName, int position) {
                switch (viewName) {
                    // The STATUS view toggles follow state: is_follow 0 sends a follow request and
                    // any other value sends an unfollow. The row itself changes only when the
                    // request's success callback runs.
                    case STATUS:
                        index = position;
                        if(himFollowModelList.get(position).getIs_follow() == 0) {
                            put_follow(himFollowModelList.get(position).getMember_id());
                        } else {
                            del_follow(himFollowModelList.get(position).getMember_id());
                        }
                        // Redraws at once, before either request finishes; the new follow state
                        // appears with the later notify in the success callback.
                        mAdapter.notifyDataSetChanged();
                        break;
                    case ITEM:
                        // Opens the member's page, passing the member id as the "member_id" extra.
                        Intent intentHimPage = new Intent(MineFollowActivity.this, UserPageActivity.class);
                        intentHimPage.putExtra("member_id", himFollowModelList.get(position).getMember_id());
                        startActivity(intentHimPage);
                        break;
                }
            }
        });
        rv_mine_follow.setAdapter(mAdapter);
        // Fires the refresh listener, so the first page loads through initData without a separate
        // call.
        sr_mine_follow.autoRefresh();
    }

    private void getMinefollow(int currentPage) {
        // The page number is sent as a string. On success, the inner list of the page data is
        // shown and then the matching indicator stops. On failure, a load-more rolls back
        // currentPage, so a failed request for page 3 leaves currentPage at 2.
        HttpClient.getInstance().get_minefollow(currentPage + "", new NormalHttpCallBack<ResponseModel<PageData<HimFollowModel>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<PageData<HimFollowModel>> model) {
                showMinefollow(model.getData().getData());
                stopRefresh();
            }

            @Override
            public void onFail(String message) {
                if (isLoadMore) {
                    MineFollowActivity.this.currentPage--;
                }
                stopRefresh();
                UserUtil.fail(MineFollowActivity.this, message);
            }
        });
    }


    /**
     * On refresh, the list is cleared and replaced even when the page is empty. On load-more, an
     * empty page calls finishLoadMoreWithNoMoreData and leaves the list untouched; stopRefresh
     * still runs after this returns.
     */
    private void showMinefollow(ArrayList<HimFollowModel> data) {
        if (isLoadMore) {
            if (data.size() < 1) {
                sr_mine_follow.finishLoadMoreWithNoMoreData();
                return;
            }
            himFollowModelList.addAll(data);
            mAdapter.notifyDataSetChanged();
        } else {
            himFollowModelList.clear();
            himFollowModelList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * pos holds a member id, not a list position. The success callback looks the row up by that
     * id, so it finds the right row even if the list was reloaded meanwhile, and it does nothing
     * if the member is no longer listed.
     */
    private void put_follow(final int pos) {
        HttpClient.getInstance().put_follow(pos, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(ResponseModel<Void> model) {
                HimFollowModel item = findByMemberId(pos);
                if (item != null) {
                    item.setIs_follow(1);
                    mAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFail(String message) {
                UserUtil.fail(MineFollowActivity.this, message);
            }
        });
    }


    /**
     * Mirrors put_follow, but sets is_follow to 0 on success.
     */
    private void del_follow(final int member_id) {
        HttpClient.getInstance().del_follow(member_id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(ResponseModel<Void> model) {
                HimFollowModel item = findByMemberId(member_id);
                if (item != null) {
                    item.setIs_follow(0);
                    mAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFail(String message) {
                UserUtil.fail(MineFollowActivity.this, message);
            }
        });
    }

    /**
     * Linear search that returns the first row with this id, or null if there is none. With
     * duplicate ids, only the first row is updated.
     */
    private HimFollowModel findByMemberId(int member_id) {
        for (HimFollowModel item : himFollowModelList) {
            if (item.getMember_id() == member_id) {
                return item;
            }
        }
        return null;
    }

    /**
     * Resets paging so that the response replaces the list instead of being appended.
     */
    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        getMinefollow(currentPage);
    }

    /**
     * Advances the page before the request; the failure path in getMinefollow undoes this.
     */
    private void addData() {
        isLoadMore = true;
        currentPage++;
        getMinefollow(currentPage);
    }

    /**
     * Finishes whichever indicator matches isLoadMore, after a 500 ms delay.
     */
    private void stopRefresh() {
        if (isLoadMore) {
            sr_mine_follow.finishLoadMore(500);
        } else {
            sr_mine_follow.finishRefresh(500);
        }
    }


    public void exit(View view) {
        finish();
    }

}
