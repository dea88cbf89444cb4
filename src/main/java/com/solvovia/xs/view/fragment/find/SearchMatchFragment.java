/*
 * Shows match search results in a two-column grid with pull-to-refresh, load-more and a like
 * toggle on each entry. The public two-argument search stores the keyword and order type. If the
 * view does not exist yet, it only records them, and onCreateView starts the query once the view
 * is built. A tap either toggles the entry's like on the server or opens a detail screen for a
 * result. A matching result code reloads the list from the first page. currentPage holds the last
 * page requested, so it starts at 0 and every request pre-increments it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.solvovia.xs.model.find.NewsMatchModel;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.adapter.SearchMatchAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchMatchFragment extends Fragment{

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.rv_match)
    RecyclerView rvMatch;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    Unbinder unbinder;

    private SearchMatchAdapter mAdapter;
    /**
     * Backing list for the adapter, cleared and refilled in place.
     */
    private List<NewsMatchModel> newsMatchModels;
    private boolean isLoadMore = false;
    /**
     * 0 means nothing has been requested yet; the first request sends page 1.
     */
    private int currentPage = 0;
    private String key = "";

    /**
     * Stays null until the public search runs, which is how onCreateView knows whether a query
     * exists.
     */
    private String orderType;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_match, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        // A query given before the view existed, or shown by an earlier view, runs now from page 1.
        if (orderType != null) {
            initData();
        }

        return view;
    }

    private void init(){
        newsMatchModels = new ArrayList<>();
        // The adapter receives the keyword here and again through setKey on each successful
        // response.
        mAdapter = new SearchMatchAdapter(getContext(), newsMatchModels, key);
        mAdapter.setOnItemClickListener(new SearchMatchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, String type, int position) {
                // The adapter reports which part was tapped through type; only "match_like"
                // toggles the like, and any other type opens the details.
                if ("match_like".equals(type)) {//点赞
                    matchLike(position);
                } else {
                    Intent intent = new Intent(getContext(), MatchDetailsActivity.class);
                    intent.putExtra("match_id", newsMatchModels.get(position).getMatch_id());
                    // Started for a result with request code 1001, which onActivityResult checks.
                    startActivityForResult(intent, 1001);
                }
            }
        });
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                addData();
            }
        });
        rvMatch.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvMatch.setAdapter(mAdapter);
    }

    /**
     * Resets to 0 so that the pre-increment in search asks for page 1.
     */
    private void initData() {
        isLoadMore = false;
        currentPage = 0;
        search();
    }

    /**
     * The page is not raised here, because search raises it itself.
     */
    private void addData() {
        isLoadMore = true;
        search();
    }

    public void search(String key,String orderType){
        this.key = key;
        this.orderType = orderType;
        isLoadMore = false;
        currentPage = 0;
        // The result page queries before its pager has made this view; onCreateView sends it.
        if (mAdapter == null) {
            return;
        }
        search();
    }

    public void search(){
        // The counter advances as soon as the request is sent and steps back on failure.
        // Pages hold 20 entries.
        HttpClient.getInstance().search_match(key, ++currentPage, 20, orderType, new NormalHttpCallBack<ResponseModel<PageData<NewsMatchModel>>>(){

            @Override
            public void onSuccess(ResponseModel<PageData<NewsMatchModel>> model) {
                // Passes the current keyword to the adapter before the rows change.
                mAdapter.setKey(key);
                // smartRefresh is null once the view is unbound; the rows are then skipped, and
                // stopRefresh checks for null itself.
                if (smartRefresh != null) {
                    setSearch(model.getData().getData());
                }
                stopRefresh();
            }

            @Override
            public void onFail(String message) {
                // Undoes the pre-increment so the next attempt asks for the same page. Example: a
                // request for page 2 fails, the counter returns to 1, and the next load-more asks
                // for page 2 again.
                currentPage--;
                stopRefresh();
                UserUtil.fail(getContext(),message);
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void setSearch(List<NewsMatchModel> newsItemModelist){
        if (isLoadMore) {
            // Null is treated like an empty page: load-more stops and the list is kept.
            if (newsItemModelist==null || newsItemModelist.size() < 1) {
                smartRefresh.finishLoadMoreWithNoMoreData();
                return;
            }
            newsMatchModels.addAll(newsItemModelist);
            mAdapter.notifyDataSetChanged();
        } else {
            // A fresh query with no entries shows the empty-state text and leaves the list empty.
            if (newsItemModelist == null || newsItemModelist.size() < 1) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
            newsMatchModels.clear();
            if (newsItemModelist != null) {
                newsMatchModels.addAll(newsItemModelist);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void stopRefresh() {
        // Checked because onFail can run after the view has been unbound.
        if (smartRefresh!= null) {
            if (isLoadMore) {
                smartRefresh.finishLoadMore(500);
            } else {
                smartRefresh.finishRefresh(500);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1002 && requestCode == 1001) {
            isLoadMore = false;
            currentPage = 0;
            // Re-enables load-more in case an earlier empty page turned it off; currentPage 0
            // makes the reload ask for page 1.
            smartRefresh.setNoMoreData(false);
            search();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }



    /**
     * 点赞、取消点赞
     * @param position
     */
    public void matchLike(final int position) {
        // The local state flips only after the server accepts the request. Example: is_like 0 with
        // 5 likes becomes 1 with 6, and 1 with 6 returns to 0 with 5.
        final NewsMatchModel match = newsMatchModels.get(position);
        HttpClient.getInstance().match_like(match.getMatch_id(), new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> model) {
                match.setIs_like(match.getIs_like() == 1 ? 0 : 1);

                if (match.getIs_like() == 1) {
                    match.setMatch_like_qty(match.getMatch_like_qty() + 1);
                } else {
                    match.setMatch_like_qty(match.getMatch_like_qty() - 1);
                }

                mAdapter.notifyDataSetChanged();
            }

            // A failure changes nothing, so the shown like state stays as it was.
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onStart() {

            }
        });
    }

}
