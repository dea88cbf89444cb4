/*
 * Shows user rankings in a vertical list with pull-to-refresh. A pull or rank() calls getRankUser,
 * whose success callback passes the data to showRankUser and then stops the indicator.
 * currentPage, isLoadMore and type are shared the same way as in the match page. This page has no
 * item clicks and no reload when an opened screen returns, and its indicator finishes without a
 * delay.
 */
package com.solvovia.xs.view.fragment.ranking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.ranking.RankUserModel;
import com.solvovia.xs.view.adapter.RankingUserAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends Fragment {

    @BindView(R.id.ranking_user_fragment_rv)
    RecyclerView rv_user;

    @BindView(R.id.ranking_user_fragment_sr)
    SmartRefreshLayout smartRefresh;

    private RankingUserAdapter mAdapter;
    /**
     * The page number last requested. A failed later page sets it back.
     */
    private int currentPage = 1;
    /**
     * Chooses between appending and replacing in showRankUser, and which indicator stopRefresh
     * finishes.
     */
    private boolean isLoadMore = false;
    private List<RankUserModel> rankUserModels = new ArrayList<>();
    /**
     * The rank code used by pull refresh. rank() replaces it.
     */
    private String type = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        // Binding has to come before initResource, which uses rv_user and smartRefresh.
        ButterKnife.bind(this, view);
        initResource();
        return view;
    }


    private void initResource() {
        rv_user.setLayoutManager(new LinearLayoutManager(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        // The load-more gesture is off, so a pull refresh is the only request the layout triggers.
        smartRefresh.setEnableLoadMore(false);
        // A new list is assigned here, just before the adapter is built on it. Later updates
        // change this list in place.
        rankUserModels = new ArrayList<>();
        mAdapter = new RankingUserAdapter(getContext(), rankUserModels);
        rv_user.setAdapter(mAdapter);
        // Starting a refresh in code fires the listener, so the first load goes through initData.
        smartRefresh.autoRefresh();
    }

    //刷新排行榜
    public void rank(String rankType){
        // Clears and redraws at once so the old range's rows disappear before the response. The
        // adapter is checked because this can run before onCreateView.
        type = rankType;
        currentPage = 1;
        rankUserModels.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        getRankUser(rankType,currentPage);
    }


    //排行榜接口
    private void getRankUser(String rankType,int page) {
        // Sends the page number as a string, with the fixed "100" and the rank code.
        HttpClient.getInstance().get_rankuser("100", page + "", rankType, new NormalHttpCallBack<ResponseModel<List<RankUserModel>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<List<RankUserModel>> response) {
                showRankUser(response.getData());
                stopRefresh();
            }

            @Override
            public void onFail(String msg) {
                // A failure stops the indicator and shows the server message. A failed later page
                // takes its page number back.
                if (page > 1) {
                    currentPage = page - 1;
                }
                stopRefresh();
                UserUtil.fail(getContext(), msg);
            }
        });
    }

    private void showRankUser(List<RankUserModel> data) {
        // When appending, an empty page leaves the list unchanged. When replacing, an empty
        // response empties the list.
        if (isLoadMore) {
            if (data.size() < 1) {
                return;
            }
            rankUserModels.addAll(data);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            rankUserModels.clear();
            rankUserModels.addAll(data);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Resets to page 1 in replace mode, using the current type.
     */
    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        getRankUser(type, currentPage);
    }


    private void addData() {
        // Pre-increment: after page 1 the request asks for page 2, and a failure sets currentPage
        // back to 1.
        isLoadMore = true;
        getRankUser("2", ++currentPage);
    }


    private void stopRefresh() {
        // Finishes the indicator that matches the mode, without a delay.
        if (isLoadMore) {
            smartRefresh.finishLoadMore();
        } else {
            smartRefresh.finishRefresh();
        }
    }


}
