/*
 * Lists, page by page, the members returned by get_followhim for the member id in the intent, with
 * pull-to-refresh, load-more and a follow toggle on each row. Opening the screen calls
 * autoRefresh, whose listener loads page 1 and replaces the list. Load-more raises currentPage and
 * appends. isLoadMore tells the success and failure paths which indicator to close and whether to
 * roll the page back. Follow and unfollow requests change a row's follow flag only after the
 * server confirms.
 */
package com.solvovia.xs.view.activity.find;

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
import com.solvovia.xs.app.utils.ToastUtil;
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

public class FollowHimActivity extends SwipeActivity {

    @BindView(R.id.activity_follow_him_rv)
    RecyclerView rv_follow_him;
    @BindView(R.id.activity_follow_him_sr)
    SmartRefreshLayout sr_follow_him;
    private FollowHimAdapter mAdapter;
    /**
     * Backing list handed to FollowHimAdapter; refreshes clear and refill it in place rather than
     * replacing it.
     */
    private List<HimFollowModel> fanModelList;
    private FanModel data;
    private int index;//要改变的本类的index

    /**
     * Page last requested; reset to 1 on refresh and raised by one before each load-more.
     */
    private int currentPage = 1;

    private int memberid;
    /**
     * Set by whichever call started the current request; stopRefresh, onFail and showFollowHim all
     * branch on it.
     */
    private boolean isLoadMore = false;//是否是加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initResource();
        //全屏滑动退出
        setSwipeAnyWhere(true);
        swipeAnyWhere= false;
    }

    private void initResource() {
        Intent mIntent = getIntent();
        // A missing extra gives 0, which is sent as the member id unchanged.
        memberid = mIntent.getIntExtra("member_id",0);
        rv_follow_him.setLayoutManager(new LinearLayoutManager(FollowHimActivity.this));
        sr_follow_him.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        sr_follow_him.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                addData();
            }

        });

        fanModelList = new ArrayList<>();
        mAdapter = new FollowHimAdapter(this,fanModelList);
        mAdapter.setOnItemClickListener(new FollowHimAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, FollowHimAdapter.ViewName viewName, int position) {
                switch (viewName) {
                    case STATUS:
                        // Taps on the logged-in user's own row do nothing; for other rows an
                        // is_follow of 0 sends a follow request and any other value sends an
                        // unfollow.
                        if (fanModelList.get(position).getMember_id() != UserUtil.getUserInfo().getId()) {
                            index = position;
                            if (fanModelList.get(position).getIs_follow() == 0) {
                                put_follow(fanModelList.get(position).getMember_id());
                            } else {
                                del_follow(fanModelList.get(position).getMember_id());
                            }
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                        break;
                }
            }

        });
        rv_follow_him.setAdapter(mAdapter);
        // Fires the refresh listener, so the first page loads through initData.
        sr_follow_him.autoRefresh();
    }

    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        getFollowHim(currentPage);
    }

    private void addData() {
        isLoadMore = true;
        currentPage += 1;
        getFollowHim(currentPage);
    }

    private void stopRefresh() {
        if (isLoadMore) {
            sr_follow_him.finishLoadMore(500);
        } else {
            sr_follow_him.finishRefresh(500);
        }
    }

    private void getFollowHim(int page) {
        HttpClient.getInstance().get_followhim(memberid,page + "",new NormalHttpCallBack<ResponseModel<PageData<HimFollowModel>>>() {
            @Override
            public void onSuccess(ResponseModel<PageData<HimFollowModel>> model) {

                showFollowHim(model.getData().getData());
                mAdapter.notifyDataSetChanged();
                stopRefresh();
            }

            @Override
            public void onFail(String errorMsg) {
                if (isLoadMore) {
                    // Only load-more rolls back, so a retry asks for the same page; a failed
                    // refresh keeps page 1.
                    currentPage -= 1;
                }
                stopRefresh();
                UserUtil.fail(FollowHimActivity.this, errorMsg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void showFollowHim(ArrayList<HimFollowModel> data) {
        if(isLoadMore){
            // An empty load-more page ends paging and leaves the list as is, while a refresh
            // replaces the list even when the page is empty.
            if (data.size() < 1) {
                sr_follow_him.finishLoadMoreWithNoMoreData();
                return;
            }
            fanModelList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }else {
            fanModelList.clear();
            fanModelList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void put_follow(int id) {
        HttpClient.getInstance().put_follow(id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> model) {
                // The id is matched against every row, so all rows for that member flip, not only
                // the tapped one.
                setFollowState(id, 1);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.show("操作失败，请联系客服反馈" + errorMsg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void del_follow(int id) {
        HttpClient.getInstance().del_follow(id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> model) {
                setFollowState(id, 0);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtil.show("操作失败，请联系客服反馈" + errorMsg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void setFollowState(int id, int state) {
        for (HimFollowModel m : fanModelList) {
            if (m.getMember_id() == id) {
                m.setIs_follow(state);
            }
        }
    }

    public void exit(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //刷新数据
        currentPage = 1;
        isLoadMore = false;
        sr_follow_him.setNoMoreData(false);
        getFollowHim(currentPage);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_follow_him;
    }


}
