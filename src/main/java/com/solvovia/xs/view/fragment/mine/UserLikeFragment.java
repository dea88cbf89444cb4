/*
 * Shows a member's UserLikeModel entries in a three-column grid that fetches further pages when
 * the user pulls up. onCreateView binds the views and calls initResource, which resolves the
 * member id, requests page 1 and wires the layout, load-more listener and adapter. The isLoadMore
 * flag, set before each request, tells the HTTP callbacks whether to append or replace the list,
 * which animation to finish and whether to roll back the page. Tapping an item opens
 * MatchDetailsActivity for it.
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

public class UserLikeFragment extends Fragment {
    /**
     * Page number of the latest request, starting at 1; initData resets it to 1 and addData
     * increments it.
     */
    private int currentPage = 1;
    /**
     * True when the latest request is a load-more, false for the first page; it must be set before
     * getUserLike because the callbacks read it.
     */
    private boolean isLoadMore = false;
    private int memberid;
    private UserLikeAdapter userLikeAdapter;
    private List<UserLikeModel> userLikeModels = new ArrayList<>();
    @BindView(R.id.mine_like_fragment_rv)
    RecyclerView rv_userlike;
    @BindView(R.id.mine_like_fragment_sr)
    SmartRefreshLayout sr_userlike;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_like, container, false);
        ButterKnife.bind(this, v);
        initResource();
        return v;
    }

    private void initResource() {
        // Uses the host activity's "member_id" extra when present, otherwise the logged-in user's
        // id.
        memberid = getActivity().getIntent().getIntExtra("member_id", UserUtil.getUserInfo().getId());
        initData();
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        rv_userlike.setLayoutManager(layoutManager);
        rv_userlike.addItemDecoration(new DividerGridItemDecoration(getActivity(), ViewUtil.dip2px(getContext(), 3)));
        // Pulling up past the end of the grid calls addData to fetch the next page.
        sr_userlike.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                addData();
            }
        });
        // Pull-down refresh is off, so page 1 is requested only once, from initData.
        sr_userlike.setEnableRefresh(false);
        userLikeModels = new ArrayList<UserLikeModel>();
        userLikeAdapter = new UserLikeAdapter(userLikeModels);
        // position indexes userLikeModels, the list the adapter was built with, so "match_id"
        // carries the tapped item's id.
        userLikeAdapter.setOnItemClickListener(new UserLikeAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, UserLikeAdapter.ViewName viewName, int position) {
                switch (viewName) {
                    case ITEM:
                        Intent intent = new Intent(getContext(), MatchDetailsActivity.class);
                        intent.putExtra("match_id", userLikeModels.get(position).getId());
                        startActivity(intent);
                        break;
                }
            }
        });
        rv_userlike.setAdapter(userLikeAdapter);
    }

    /**
     * Example: with currentPage at 2, a load-more requests page 3; if it fails, onFail lowers the
     * counter back to 2 so the next pull retries page 3.
     */
    private void addData() {
        isLoadMore = true;
        currentPage++;
        getUserLike(currentPage);
    }

    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        getUserLike(currentPage);
    }

    private void getUserLike(int p) {
        HttpClient.getInstance().get_userlike(memberid, "15", p+"", new NormalHttpCallBack<ResponseModel<PageData<UserLikeModel>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<PageData<UserLikeModel>> model) {
                showUserslike(model.getData().getData());
                stopRefresh();
            }

            // Only a failed load-more rolls the counter back; a failed first page leaves
            // currentPage at 1.
            @Override
            public void onFail(String message) {
                stopRefresh();
                if (isLoadMore) {
                    currentPage--;
                }
                UserUtil.fail(getContext(), message);
            }
        });
    }

    /**
     * On load-more, an empty page marks the footer as having no more data and keeps the list,
     * while a non-empty page is appended; a first-page result replaces the whole list.
     */
    private void showUserslike(List<UserLikeModel> list) {
        if (isLoadMore) {
            if(list.size()<1) {
                sr_userlike.finishLoadMoreWithNoMoreData();
            }else {
                userLikeModels.addAll(list);
                userLikeAdapter.notifyDataSetChanged();
            }
        } else {
            userLikeModels.clear();
            userLikeModels.addAll(list);
            userLikeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Finishes the footer animation after a load-more and the header animation otherwise, each
     * after a 500 ms delay.
     */
    private void stopRefresh() {
        if (isLoadMore) {
            sr_userlike.finishLoadMore(500);
        } else {
            sr_userlike.finishRefresh(500);
        }
    }
}
