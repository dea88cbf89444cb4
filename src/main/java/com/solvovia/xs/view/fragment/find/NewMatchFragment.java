/*
 * Shows a two-column grid of matches fetched from the server fifteen at a time, with
 * pull-to-refresh reloading page 1 and load-more appending the next page. currentPage and
 * isLoadMore are shared between the request and its callbacks: isLoadMore decides whether results
 * replace or extend the list and which spinner is stopped, and on failure a load-more rolls the
 * page counter back. Tapping a match opens its details for a result, and a 1002 result triggers a
 * reload; tapping a user opens their profile unless it is the signed-in user.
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
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.find.NewsMatchModel;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.adapter.NewsMatchAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewMatchFragment extends Fragment {
    @BindView(R.id.new_collocation_fragment_rv)
    RecyclerView rv_newsmatch;
    @BindView(R.id.new_collocation_fragment_sr)
    SmartRefreshLayout sr_newsmatch;
    private GridLayoutManager gridLayoutManager;
    /**
     * Page last requested, starting at 1; it stays correct across failures only because onFail
     * undoes the increment made by addData.
     */
    private int currentPage = 1;
    /**
     * Set before each request and read by the callbacks, so it must not change while a request is
     * in flight.
     */
    private boolean isLoadMore = false;
    /**
     * The adapter holds this same list instance, so after the adapter is created it is changed in
     * place with clear and addAll, never replaced.
     */
    private List<NewsMatchModel> newsMatchModelList = new ArrayList<>();
    private NewsMatchAdapter newsMatchAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_match, container, false);
        ButterKnife.bind(this, view);
        initResource();
        init();
        return view;

    }

    private void initResource() {
        rv_newsmatch.setLayoutManager(new GridLayoutManager(getContext(),2));
        sr_newsmatch.setOnRefreshListener(refreshLayout -> initData());
        sr_newsmatch.setOnLoadMoreListener(refreshLayout -> addData());
        newsMatchModelList = new ArrayList<>();
        newsMatchAdapter = new NewsMatchAdapter(getContext(),newsMatchModelList);
        // position indexes newsMatchModelList directly, which holds because the adapter was built
        // over that same list.
        newsMatchAdapter.setOnItemClickListener((v, name, position) -> {
            switch (name){
                case ITEM:
                    Intent intent = new Intent(getContext(), MatchDetailsActivity.class);
                    intent.putExtra("match_id",newsMatchModelList.get(position).getMatch_id());
                    startActivityForResult(intent,1001);
                    break;
                case USER:
                    // The profile opens only when the item's member differs from the signed-in
                    // user; tapping one's own entry does nothing.
                    if(UserUtil.getUserInfo().getId() != newsMatchModelList.get(position).getMember_id()) {
                        Intent userIntent = new Intent(getContext(), UserPageActivity.class);
                        userIntent.putExtra("member_id", newsMatchModelList.get(position).getMember_id());
                        startActivity(userIntent);
                    }
                    break;
                default:
                    break;
            }
        });
        rv_newsmatch.setAdapter(newsMatchAdapter);
        // autoRefresh fires the refresh listener, so the first load goes through initData like any
        // pull-to-refresh.
        sr_newsmatch.autoRefresh();
    }

    private void addData() {
        // Pre-increment requests the next page, for example 2 after page 1; if that fails, onFail
        // brings currentPage back to 1.
        isLoadMore = true;
        getNewsMatch(++currentPage);
    }

    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        getNewsMatch(currentPage);

    }
    private void getNewsMatch(int page){
        // Page size "15" and the page number are sent as strings.
        HttpClient.getInstance().get_newsmatch("15",page+"",new NormalHttpCallBack<ResponseModel<PageData<NewsMatchModel>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<PageData<NewsMatchModel>> model) {
                showNewsmatch(model.getData().getData());
                stopRefresh();
            }

            @Override
            public void onFail(String msg) {
                // Only a load-more advanced the counter, so only a load-more undoes it.
                if (isLoadMore) currentPage--;
                stopRefresh();
                UserUtil.fail(getContext(),msg);
            }
        });
    }
    private void showNewsmatch(List<NewsMatchModel> matchModelList){

        if (isLoadMore) {
            // An empty page during load-more marks the end of the data and leaves the list
            // unchanged; the spinner is still stopped by the caller.
            if (matchModelList.size() < 1) {
                sr_newsmatch.finishLoadMoreWithNoMoreData();
                return;
            } else {
                newsMatchModelList.addAll(matchModelList);
                newsMatchAdapter.notifyDataSetChanged();
            }
        } else {
            // A refresh replaces the whole list with page 1.
            newsMatchModelList.clear();
            newsMatchModelList.addAll(matchModelList);
            newsMatchAdapter.notifyDataSetChanged();
        }

    }
    private void stopRefresh() {
        // Stops whichever spinner this request started, after a 500 ms delay.
        if (isLoadMore == true) {
            sr_newsmatch.finishLoadMore(500);
        } else {
            sr_newsmatch.finishRefresh(500);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 as a refresh, so the result replaces the list.
        if(resultCode == 1002 && requestCode == 1001){
            // Re-enables load-more, which an earlier empty page may have switched off.
            sr_newsmatch.setNoMoreData(false);
            initData();
        }
    }

    private void init() {
    }
}
