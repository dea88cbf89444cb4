/*
 * Shows the matches the user has liked in a three-column grid and pages through them from the
 * server as the user scrolls. Pull-down refresh is turned off, so loading happens only on resume
 * or when the fragment is shown again, which fetch page 1 and replace the list. Load-more fetches
 * the next page and appends it. currentPage and isLoadMore are shared state between the request
 * and its callbacks: they decide whether a result replaces or appends and which spinner to stop.
 * On a failed load-more the page counter is rolled back.
 */
package com.solvovia.xs.view.fragment.mine;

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
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.mine.UserLikeModel;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.adapter.DividerGridItemDecoration;
import com.solvovia.xs.view.adapter.UserLikeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineLikeFragment extends Fragment {

    @BindView(R.id.mine_like_fragment_sr)
    SmartRefreshLayout sr_userlike;/****上下拉效果*/

    @BindView(R.id.mine_like_fragment_rv)
    RecyclerView rv_userlike;
    /**
     * Index of the last page requested; it starts at 1 and is reset to 1 on every full reload.
     */
    private int currentPage = 1;/****分页加载当前页***/
    /**
     * Set before each request and read in the callbacks, so it reflects the most recent request,
     * not necessarily the one whose response is arriving.
     */
    private boolean isLoadMore = false;/****是否为加载更多操作 false 为初始化进入时执行****/
    private UserLikeAdapter userLikeAdapter;/****个人中心喜欢***/
    private List<UserLikeModel> userLikeModels = new ArrayList<>();
    private static int memberid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_like, container, false);
        ButterKnife.bind(this, view);
        initResource();
        return view;
    }

    private void initResource() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rv_userlike.setLayoutManager(gridLayoutManager);
        // The spacing is 3 dp converted to pixels for the current screen density, placed between
        // the three grid columns.
        rv_userlike.addItemDecoration(new DividerGridItemDecoration(getActivity(),ViewUtil.dip2px(getContext(),3f)));
        sr_userlike.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                addData();/**** 加载更多****/
            }
        });
        // Only load-more is enabled; the page-1 load comes from onResume or onHiddenChanged
        // instead of a pull gesture.
        sr_userlike.setEnableRefresh(false);
        // The adapter is built on this same list, and later updates mutate it in place with clear
        // and addAll. Replacing the list after this point would leave the adapter showing a stale
        // copy.
        userLikeModels = new ArrayList<>();

        userLikeAdapter = new UserLikeAdapter(userLikeModels);
        userLikeAdapter.setOnItemClickListener(new UserLikeAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, UserLikeAdapter.ViewName viewName, int position) {
                switch (viewName) {
                    case ITEM:
                        Intent intent = new Intent(getContext(), MatchDetailsActivity.class);
                        // position indexes userLikeModels directly, which works because the
                        // adapter renders that same list.
                        intent.putExtra("match_id",userLikeModels.get(position).getId());
                        startActivity(intent);
                        break;
                }
            }
        });
        rv_userlike.setAdapter(userLikeAdapter);
    }


    private void addData() {
        isLoadMore = true;
        // Pre-increments, so after page 1 the first load-more requests page 2 and currentPage
        // already reads 2 while the request is in flight.
        getMineLike(++currentPage);
    }

    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        getMineLike(currentPage);
    }
    /*查询喜欢比赛*/
    private void getMineLike(final int pageIndex) {
        HttpClient.getInstance().get_minelike("15",pageIndex+"",new NormalHttpCallBack<ResponseModel<PageData<UserLikeModel>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<PageData<UserLikeModel>> responseModel) {
                stopRefresh();
                // The response wraps a page object, whose own data field is the list of items for
                // this page.
                showUserslike(responseModel.getData().getData());
            }

            @Override
            public void onFail(String msg) {
                // Rolls back a failed load-more. For example, if the request for page 3 fails
                // while currentPage is still 3, it returns to 2, so the next load-more asks for
                // page 3 again. If a reload has reset currentPage in the meantime, the values
                // differ and nothing is changed.
                if (isLoadMore && currentPage == pageIndex) {
                    currentPage = pageIndex - 1;
                }
                stopRefresh();
                UserUtil.fail(getContext(), msg);
            }
        });
    }
    private void showUserslike(List<UserLikeModel> responseModel) {
        // An empty load-more page leaves the list untouched. A page-1 result is handled by the
        // else branch, which clears the list before adding, so a reload never duplicates items.
        if (isLoadMore){
            if (responseModel.size()<1){
                return;
            }
            userLikeModels.addAll(responseModel);
            userLikeAdapter.notifyDataSetChanged();
        }else{
            userLikeModels.clear();
            userLikeModels.addAll(responseModel);
            userLikeAdapter.notifyDataSetChanged();
        }
    }
    private void stopRefresh() {
        // The layout can be null once the views have been unbound, for example if a response
        // arrives after the view is gone.
        if (sr_userlike == null) {
            return;
        }
        // Stops the spinner matching the operation that was started: the footer for load-more, the
        // header for a reload.
        if (isLoadMore) {
            sr_userlike.finishLoadMore();
        } else {
            sr_userlike.finishRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on each resume, but only while the fragment is visible, so hidden tabs do
        // not fetch.
        if (isVisible()) {
            initData();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers the case where the fragment is shown again without being resumed; requiring
        // isResumed avoids fetching while the host is paused.
        if (isVisible() && isResumed()) {
            initData();
        }
    }
}
