/*
 * Shows a paged list of the accounts that another member follows, and lets the user follow or
 * unfollow each one in place. A pull-to-refresh calls initData, which asks for page 1 and replaces
 * the list. A pull-up calls addData, which asks for the next page and appends it. Both go through
 * getHimfollow and share currentPage and isLoadMore, which the response callbacks read to decide
 * between replacing and appending, and which finish animation to run. Tapping a row's status view
 * sends a follow or unfollow request, and the row's is_follow flag changes only after the server
 * accepts it.
 */
package com.solvovia.xs.view.activity.find;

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

public class HimFollowActivity extends SwipeActivity {

    @BindView(R.id.activity_him_follow_rv)
    RecyclerView rv_him_follow;
    @BindView(R.id.activity_him_follow_sr)
    SmartRefreshLayout sr_him_follow;

    /**
     * Read from the "member_id" extra in initResource, and 0 when the extra is absent.
     */
    private int memberid;
    /**
     * Number of the last requested page. initData resets it to 1, addData raises it, and a failed
     * load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * Set by initData or addData before each request, and read when the response arrives. True
     * means the page is appended and the load-more footer is finished; false means the list is
     * replaced and the refresh header is finished.
     */
    private boolean isLoadMore = false;
    private HimFollowAdapter mAdapter;
    /**
     * Shared with mAdapter, so it is only changed in place (clear, addAll) and never reassigned
     * after the adapter is built.
     */
    private List<HimFollowModel> himFollowModelList = new ArrayList<>();
    /**
     * Position of the last tapped row. The follow and unfollow requests read it when the request
     * is sent, and their callbacks update that row's model.
     */
    private int index;
    private HimFollowModel data;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initResource, which uses the bound views.
        ButterKnife.bind(this);
        initResource();
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
    }

    private void initResource() {
        memberid = getIntent().getIntExtra("member_id",0);

        rv_him_follow.setLayoutManager(new LinearLayoutManager(this));
        // Pull-down reloads from page 1 and pull-up fetches the next page, and both go through
        // getHimfollow.
        sr_him_follow.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        sr_him_follow.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                addData();
            }
        });

        // This fresh list replaces the one from the field initializer, and the adapter is bound to
        // this instance.
        himFollowModelList = new ArrayList<>();
        mAdapter = new HimFollowAdapter(this , himFollowModelList);

        mAdapter.setOnItemClickListener(new HimFollowAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, HimFollowAdapter.ViewName viewName, int position) {
                switch (viewName){
                    case STATUS:
                        // index is stored before either request is sent, because put_follow and
                        // del_follow look up the row with it.
                        index = position;
                        // An is_follow of 0 sends a follow request and any other value sends an
                        // unfollow request.
                        if(himFollowModelList.get(position).getIs_follow() == 0)
                            put_follow(himFollowModelList.get(position).getMember_id());
                        else
                            del_follow(himFollowModelList.get(position).getMember_id());
                        // This redraw runs before any response arrives, so the flag has not
                        // changed yet. The callbacks redraw again after they flip it.
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }


        });

        rv_him_follow.setAdapter(mAdapter);

        // Starts the refresh gesture from code, which fires the refresh listener and so loads page
        // 1 when the screen opens.
        sr_him_follow.autoRefresh();
    }

    // 获取他人的关注
    private void getHimfollow(int currentPage) {
        // The page number is sent as a string. On success the list is unwrapped from
        // ResponseModel, then PageData, before it is shown.
        HttpClient.getInstance().get_himfollow(memberid, currentPage + "", new NormalHttpCallBack<ResponseModel<PageData<HimFollowModel>>>() {
            @Override
            public void onSuccess(ResponseModel<PageData<HimFollowModel>> model) {
                showHimfollow(model.getData().getData());
                stopRefresh();
            }

            @Override
            public void onFail(String msg) {
                // Only a load-more rolls the counter back: after a failed request for page 3 it
                // returns to 2, so the next pull asks for page 3 again. A refresh always restarts
                // at 1.
                if (isLoadMore) HimFollowActivity.this.currentPage--;
                stopRefresh();
                UserUtil.fail(HimFollowActivity.this,msg);
            }

            @Override
            public void onStart() {
            }


        });
    }

    /**
     * On load-more, an empty page switches the footer to its no-more-data state and leaves the
     * list as it is, while a non-empty page is appended. On refresh the list is always replaced,
     * even with an empty page.
     */
    private void showHimfollow(ArrayList<HimFollowModel> data) {

        if (isLoadMore) {// 加载更多
            if (data.size() < 1) {
                sr_him_follow.finishLoadMoreWithNoMoreData();
            } else {
                himFollowModelList.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        } else {// 刷新数据
            himFollowModelList.clear();
            himFollowModelList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The row is captured when the request is sent, so a later tap that changes index cannot
     * redirect this result. On success its flag becomes 1.
     */
    private void put_follow(int id) {
        final HimFollowModel item = himFollowModelList.get(index);
        HttpClient.getInstance().put_follow(id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<Void> model) {
                item.setIs_follow(1);
                mAdapter.notifyDataSetChanged();
            }

            // On failure the flag stays as it was and the message is shown.
            @Override
            public void onFail(String msg) {
                UserUtil.fail(HimFollowActivity.this, msg);
            }


        });

    }

    /**
     * Mirrors put_follow, but success sets the flag to 0. A failure leaves the flag unchanged and
     * shows the message.
     */
    private void del_follow(int id) {
        final HimFollowModel item = himFollowModelList.get(index);
        HttpClient.getInstance().del_follow(id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> model) {
                item.setIs_follow(0);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                UserUtil.fail(HimFollowActivity.this, msg);
            }


        });

    }

    /**
     * Resets paging so the next response replaces the list.
     */
    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        getHimfollow(currentPage);
    }

    //    加载更多
    private void addData() {
        isLoadMore = true;
        // Pre-increment, so after page 1 this asks for page 2. A failed request rolls the
        // counter back.
        getHimfollow(++currentPage);
    }

    /**
     * Chooses which animation to end, with a 500 ms delay, from the same isLoadMore flag that
     * showHimfollow used.
     */
    private void stopRefresh() {
        if (isLoadMore) {
            sr_him_follow.finishLoadMore(500);
        } else {
            sr_him_follow.finishRefresh(500);
        }
    }




    /**
     * Closes this screen; the View parameter is unused.
     */
    public void exit(View view) {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_him_follow;
    }


}
