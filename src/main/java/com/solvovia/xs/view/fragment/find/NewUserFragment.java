/*
 * Shows a three-column grid of users fetched page by page over HTTP, with pull-to-refresh
 * reloading page 1 and pull-up loading the next page. onCreateView binds the views and calls
 * initResource, which wires both gestures, builds the adapter over newsUserModelList and starts an
 * automatic refresh, so the first fetch also goes through the refresh listener. initData and
 * addData set isLoadMore and currentPage before calling getNewsUser. The async callback reads that
 * flag to decide whether to replace or append rows, which animation to finish, and whether to roll
 * the page back on failure. Tapping a cell opens UserPageActivity for that member unless it is the
 * logged-in user.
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
import com.solvovia.xs.model.find.NewsUserModel;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.adapter.NewUserAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人
 */

public class NewUserFragment extends Fragment {

    @BindView(R.id.new_user_fragment_rv)
    RecyclerView rv_newsuser;
    @BindView(R.id.new_user_fragment_sr)
    SmartRefreshLayout sr_newsuser;

    private GridLayoutManager gridLayoutManager;
    /**
     * addData pre-increments this and onFail rolls it back, so a failed load-more that asked for
     * page 3 leaves it at 2 again.
     */
    private int currentPage = 1;//当前页码
    /**
     * Set before each request and read later by the callback through showNewsuser, stopRefresh and
     * onFail.
     */
    private boolean isLoadMore = false;//是否加载更多
    private List<NewsUserModel> newsUserModelList = new ArrayList<>();
    private NewUserAdapter newUserAdapter;
    private static int memberid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_user, container, false);
        // Must run before initResource, which dereferences both bound views.
        ButterKnife.bind(this, view);
        initResource();
        return view;
    }

    private void initResource() {
        rv_newsuser.setLayoutManager(new GridLayoutManager(getContext(), 3));
        //设置顶部刷新事件
        sr_newsuser.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        //设置加载事件
        sr_newsuser.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                addData();
            }
        });

        // The adapter is built on this same instance and later updates change it in place, so the
        // field must not be reassigned after this point.
        newsUserModelList = new ArrayList<>();
        newUserAdapter = new NewUserAdapter(newsUserModelList);

        //设置点击监听事件
        newUserAdapter.setOnItemClickListener(new NewUserAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View v, NewUserAdapter.ViewName viewName, int position) {
                switch (viewName) {
                    case ITEM:
                        // Tapping your own cell does nothing; other members open their page with
                        // their id under the "member_id" extra.
                        if(UserUtil.getUserInfo().getId() != newsUserModelList.get(position).getMember_id()){
                            Intent intent = new Intent(getContext(), UserPageActivity.class);
                            intent.putExtra("member_id",newsUserModelList.get(position).getMember_id());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        rv_newsuser.setAdapter(newUserAdapter);
        // This fires the OnRefreshListener, so the initial page 1 load goes through initData.
        sr_newsuser.autoRefresh();
    }

    private void addData() {
        isLoadMore = true;
        // Starting from page 1, this requests page 2, and currentPage already holds 2 while the
        // request is in flight.
        int page = ++currentPage ;
        getNewsUser(page);
    }

    private void initData() {
        isLoadMore = false;
        currentPage = 1;
        getNewsUser(currentPage);
    }

    private void getNewsUser(int page){
        // The page number is sent as a string, and the "15" argument is the same on every request.
        HttpClient.getInstance().get_newsuser("15", page + "", new NormalHttpCallBack<ResponseModel<PageData<NewsUserModel>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<PageData<NewsUserModel>> data) {
                // Unwraps the response model and then the page wrapper to reach the row list.
                List<NewsUserModel> list = data.getData().getData();
                showNewsuser(list);
                // The animation is finished after the list is updated, in success and failure
                // alike.
                stopRefresh();
            }

            @Override
            public void onFail(String error) {
                // Only load-more advanced the counter, so only it is undone; a failed refresh
                // leaves the page at 1.
                if (isLoadMore) {
                    currentPage--;
                }
                stopRefresh();
                UserUtil.fail(getContext(), error);
            }
        });
    }

    private void showNewsuser(List<NewsUserModel> list){
        if (isLoadMore) {
            // An empty load-more page marks the end and blocks further load-more while leaving the
            // rows unchanged; an empty refresh instead clears the grid below.
            if (list.size()<1){
                sr_newsuser.finishLoadMoreWithNoMoreData();
            }else{
                newsUserModelList.addAll(list);
                newUserAdapter.notifyDataSetChanged();
            }
        }else {
            // Refresh drops all earlier rows before adding page 1.
            newsUserModelList.clear();
            newsUserModelList.addAll(list);
            newUserAdapter.notifyDataSetChanged();
        }
    }

    private void stopRefresh() {
        if (isLoadMore) {
            // Both branches finish the running animation after a 500 ms delay.
            sr_newsuser.finishLoadMore(500);
        } else {
            sr_newsuser.finishRefresh(500);
        }
    }
}
