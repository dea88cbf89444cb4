/*
 * Shows match rankings in a three-column grid with pull-to-refresh. A pull, rank() or a return
 * from an opened screen calls getRankMatch, whose success callback hands the data to showRankmatch
 * and then ends the refresh indicator through stopRefresh. Those three fields hold the state the
 * steps share: currentPage, isLoadMore and type. The rankMatchModels list is updated in place and
 * the adapter is then notified. The views must be bound before initResource runs, because it uses
 * both bound views at once.
 */
package com.solvovia.xs.view.fragment.ranking;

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
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.ranking.RankMatchModel;
import com.solvovia.xs.view.activity.LoginActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.adapter.RankingMatchAdapter;

import java.util.ArrayList;
import java.util.List;

public class MatchFragment extends Fragment {

    @BindView(R.id.ranking_match_fragment_rv)
    RecyclerView rv_rankmatch;

    @BindView(R.id.ranking_match_fragment_sr)
    SmartRefreshLayout sr_rankmatch;

    private GridLayoutManager gridLayoutManager;
    private RankingMatchAdapter adapter;

    /**
     * The page number last requested. A failed later page sets it back so the same page can be
     * asked for again.
     */
    private int currentPage = 1;
    /**
     * Chooses between appending and replacing in showRankmatch, and which indicator stopRefresh
     * finishes.
     */
    private boolean isLoadMore = false;
    /**
     * The adapter is built on this list, so the code clears and refills it instead of assigning a
     * new one.
     */
    private List<RankMatchModel> rankMatchModels = new ArrayList<>();
    /**
     * The rank code sent with each request. It starts as "0" and rank() replaces it. Pull refresh
     * and onActivityResult reuse the current value.
     */
    private String type = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_match, container, false);
        // Binding has to come first: initResource uses rv_rankmatch and sr_rankmatch, which stay
        // null until this call.
        ButterKnife.bind(this, view);
        initResource();
        return view;
    }

    private void initResource() {
        rv_rankmatch.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // A pull always goes back to page 1 through initData.
        sr_rankmatch.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        // The load-more gesture is turned off, so only a pull refresh ends in a request from the
        // layout.
        sr_rankmatch.setEnableLoadMore(false);
        adapter = new RankingMatchAdapter(rankMatchModels);
        adapter.setOnItemClickListener(new RankingMatchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, RankingMatchAdapter.ViewName viewName, int position) {
                // USER opens the profile for the row's member_id. ITEM opens the match details
                // only for a logged-in user and otherwise shows login. Both screens use request
                // code 1001, and onActivityResult reloads on their return.
                switch (viewName){
                    case USER:
                        Intent intent = new Intent(getContext(), UserPageActivity.class);
                        intent.putExtra("member_id",rankMatchModels.get(position).getMember_id());
                        startActivityForResult(intent,1001);
                        break;
                    case ITEM:
                        if(UserUtil.isLogin()){
                            Intent intent1 = new Intent(getContext(), MatchDetailsActivity.class);
                            intent1.putExtra("match_id", rankMatchModels.get(position).getMatch_id());
                            startActivityForResult(intent1,1001);
                        }else{
                            startActivity(new Intent(getContext(),LoginActivity.class));
                        }
                    default:
                            break;
                }
            }
        });
        rv_rankmatch.setAdapter(adapter);
        // Starting a refresh in code fires the listener above, so the first load goes through
        // initData.
        sr_rankmatch.autoRefresh();
    }

    /**
     * Pre-increment: after page 1 the next call asks for page 2, and currentPage already holds 2
     * while the request runs.
     */
    private void addData() {
        isLoadMore = true;
        getRankMatch(type,++currentPage);
    }

    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        getRankMatch(type,currentPage);
    }

    /**
     * Clears and redraws at once so rows from the previous range disappear before the response.
     * The adapter can still be null if this runs before onCreateView, which is why it is checked.
     */
    public void rank(String rankType){
        type = rankType;
        currentPage = 1;
        rankMatchModels.clear();
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
        getRankMatch(rankType,currentPage);
    }

    //请求比赛排行
    private void getRankMatch(String rankType,int page){
        // The page number goes out as a string, together with the fixed "100" and the rank code.
        HttpClient.getInstance().get_rankmatch("100", page+"", rankType, new NormalHttpCallBack<ResponseModel<List<RankMatchModel>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<List<RankMatchModel>> response) {
                showRankmatch(response.getData());
                stopRefresh();
            }

            @Override
            public void onFail(String msg) {
                // Rollback example: page 3 fails, so currentPage becomes 2 and the next addData
                // asks for 3 again. A failed page 1 leaves it at 1.
                if (page > 1) {
                    currentPage = page - 1;
                }
                stopRefresh();
                UserUtil.fail(getContext(), msg);
            }
        });
    }

    //展示比赛排行数据
    private void showRankmatch(List<RankMatchModel> data) {
        // When appending, an empty page leaves the list as it is and returns. When replacing, an
        // empty response empties the list.
        if(isLoadMore){
            if(data.size() < 1) {
                sr_rankmatch.resetNoMoreData();
                return;
            }
            rankMatchModels.addAll(data);
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }
        }else {
            rankMatchModels.clear();
            rankMatchModels.addAll(data);
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
        }
    }

    //停止刷新
    private void stopRefresh(){
        // Finishes the indicator that matches the current mode, with a 500 ms delay.
        if(isLoadMore){
            sr_rankmatch.finishLoadMore(500);
        }else {
            sr_rankmatch.finishRefresh(500);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code and reloads page 1 with the current type. It does
        // not change isLoadMore.
        getRankMatch(type, 1);
    }
}
