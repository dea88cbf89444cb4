/*
 * Shows a member's UserMatchModel entries in a three-column grid that pages in more items on
 * pull-up. onCreateView binds the views and runs initResource, which picks the member id, requests
 * the first page and then sets up layout, load-more listener and adapter. Requests go through
 * HttpClient.get_usermatch; the isLoadMore flag, set before each one, lets the callbacks choose
 * between appending and replacing, between finishing the footer and the header, and whether to
 * undo the page step on failure. Tapping an item opens MatchDetailsActivity for it.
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
import com.solvovia.xs.model.mine.UserMatchModel;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.adapter.DividerGridItemDecoration;
import com.solvovia.xs.view.adapter.UserMatchAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserMatchFragment extends Fragment {
    /**
     * Page number last requested, 1 at start; initData sets it to 1 and addData steps it up by
     * one.
     */
    private int currentPage = 1;
    /**
     * Marks whether the request in flight is a load-more; the callbacks depend on it, so it is set
     * before getUserMatch runs.
     */
    private boolean isLoadMore = false;
    private int memberid;
    private UserMatchAdapter userMatchAdapter;
    private List<UserMatchModel> userMatchModels = new ArrayList<>();
    @BindView(R.id.mine_match_fragment_rv)
    RecyclerView rv_usermatch;
    @BindView(R.id.mine_match_fragment_sr)
    SmartRefreshLayout sr_usermatch;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_user_match, container, false);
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
        rv_usermatch.setLayoutManager(layoutManager);
        rv_usermatch.addItemDecoration(new DividerGridItemDecoration(getActivity(), ViewUtil.dip2px(getContext(), 3)));
        // A pull-up at the end of the grid calls addData for the next page.
        sr_usermatch.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                addData();
            }
        });
        // Refresh is disabled, so only initData ever asks for page 1.
        sr_usermatch.setEnableRefresh(false);
        userMatchModels = new ArrayList<UserMatchModel>();
        userMatchAdapter = new UserMatchAdapter(userMatchModels);
        // position indexes userMatchModels, which backs the adapter, so "match_id" holds the
        // tapped item's id.
        userMatchAdapter.setOnItemClickListener(new UserMatchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, UserMatchAdapter.ViewName viewName, int position) {
                switch (viewName) {
                    case ITEM:
                        Intent intent = new Intent(getContext(), MatchDetailsActivity.class);
                        intent.putExtra("match_id", userMatchModels.get(position).getId());
                        startActivity(intent);
                        break;
                }
            }
        });
        rv_usermatch.setAdapter(userMatchAdapter);
    }

    /**
     * Example: at currentPage 4 a pull-up asks for page 5; a failure restores 4 so the next pull
     * asks for page 5 again.
     */
    private void addData() {
        isLoadMore = true;
        currentPage++;
        getUserMatch(currentPage);
    }

    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        getUserMatch(currentPage);
    }

    private void getUserMatch(int p) {
        HttpClient.getInstance().get_usermatch(memberid, "15", p+"", new NormalHttpCallBack<ResponseModel<PageData<UserMatchModel>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<PageData<UserMatchModel>> model) {
                showUsersmatch(model.getData().getData());
                stopRefresh();
            }

            @Override
            public void onFail(String message) {
                // The page step is undone before the footer is finished; a failed first request
                // keeps currentPage at 1.
                if (isLoadMore) {
                    currentPage--;
                }
                stopRefresh();
                UserUtil.fail(getContext(), message);
            }
        });
    }

    /**
     * A load-more with an empty page flags the footer as having no more data and leaves the list
     * alone, a non-empty one is appended; a first-page result clears the list and fills it anew.
     */
    private void showUsersmatch(List<UserMatchModel> list) {
        if (isLoadMore) {
            if(list.size()<1) {
                sr_usermatch.finishLoadMoreWithNoMoreData();
            }else {
                userMatchModels.addAll(list);
                userMatchAdapter.notifyDataSetChanged();
            }
        } else {
            userMatchModels.clear();
            userMatchModels.addAll(list);
            userMatchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends the footer animation after a load-more or the header animation otherwise, delayed by
     * 500 ms.
     */
    private void stopRefresh() {
        if (isLoadMore) {
            sr_usermatch.finishLoadMore(500);
        } else {
            sr_usermatch.finishRefresh(500);
        }
    }
}
