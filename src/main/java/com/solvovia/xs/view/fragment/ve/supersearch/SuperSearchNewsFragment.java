/*
 * Shows one tab of search results as a two-column grid that loads pages from the server, reloads
 * from page 1 on refresh and appends pages on scroll. Filter lists arrive in the fragment
 * arguments, are turned into JSON arrays once in onViewCreated, and are sent with the type on
 * every super_search call. A refresh or load-more sets isLoadMore first. The response then reads
 * that flag in showNewsmatch, to replace or append the list the adapter shows, and in stopRefresh,
 * to close the matching indicator. Like taps and returns from the detail screen update or reload
 * that same list.
 */
package com.solvovia.xs.view.fragment.ve.supersearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.solvovia.xs.app.utils.GridItemDecorationUtils;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.ve.SuperSearchResultModel;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.adapter.SuperSearchHotAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SuperSearchNewsFragment extends Fragment {
    @BindView(R.id.new_collocation_fragment_rv)
    RecyclerView rv_newsmatch;
    @BindView(R.id.new_collocation_fragment_sr)
    SmartRefreshLayout sr_newsmatch;
    /**
     * Last page the server returned successfully; it starts at 1 and is reset to 1 on each
     * refresh.
     */
    private int currentPage = 1;
    /**
     * Set just before each request so its response knows whether to append (true) or replace
     * (false); stopRefresh reads the same flag to pick which indicator to close.
     */
    private boolean isLoadMore = false;
    private SuperSearchHotAdapter newsMatchAdapter;
    /**
     * Backing list shared with the adapter through setmList, so clearing or adding here and then
     * notifying the adapter changes what is shown.
     */
    private List<SuperSearchResultModel> newsMatchModelList = new ArrayList<>();
    /**
     * Filter values sent with every page request; heights holds two-element [min, max] string
     * arrays rather than labels.
     */
    private JSONArray styles = new JSONArray();
    private JSONArray scenes = new JSONArray();
    private JSONArray sizes = new JSONArray();
    private JSONArray heights = new JSONArray();
    /**
     * Result kind passed to super_search, read from the "type" argument.
     */
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_super_search, container, false);
        // Fills rv_newsmatch and sr_newsmatch through SuperSearchNewsFragment_ViewBinding, before
        // onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // The arguments bundle and all four lists must be present, because each list is iterated
        // without a null check.
        type = bundle.getString("type");
        ArrayList<String> styleNames = bundle.getStringArrayList("styles");
        ArrayList<String> sceneNames = bundle.getStringArrayList("scenes");
        ArrayList<String> sizeNames = bundle.getStringArrayList("sizes");
        ArrayList<String> heightNames = bundle.getStringArrayList("heights");
        for (String styleName : styleNames) {
            styles.put(styleName);
        }
        for (String sceneName : sceneNames) {
            scenes.put(sceneName);
        }
        for (String sizeName : sizeNames) {
            sizes.put(sizeName);
        }
        // Map height labels to [min, max] ranges, "0" marking an open end
        for (String height : heightNames) {
            // For example, the labels "170cm以下" and "180cm以上" yield [["0","170"],["180","0"]]; any
            // other label adds nothing to heights.
            switch (height) {
                case "170cm以下":
                    JSONArray under170 = new JSONArray();
                    under170.put("0");
                    under170.put("170");
                    heights.put(under170);
                    break;
                case "170-180cm":
                    JSONArray from170To180 = new JSONArray();
                    from170To180.put("170");
                    from170To180.put("180");
                    heights.put(from170To180);
                    break;
                case "180cm以上":
                    JSONArray over180 = new JSONArray();
                    over180.put("180");
                    over180.put("0");
                    heights.put(over180);
                    break;
            }
        }
        // Runs after all filters are built, because initResource ends with autoRefresh, which
        // issues the first request using them.
        initResource();
        init();
    }

    private void init() {

    }

    private void initResource() {
        rv_newsmatch.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Pull-to-refresh always restarts from page 1; scrolling to the end asks for the next
        // page.
        sr_newsmatch.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });
        sr_newsmatch.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                addData();
            }
        });
        // The new list is handed to the adapter below, so the fragment and the adapter share this
        // instance.
        newsMatchModelList = new ArrayList<SuperSearchResultModel>();
        newsMatchAdapter = new SuperSearchHotAdapter(getContext(), R.layout.item_super_search_hot);
        newsMatchAdapter.setOnItemClickListener(new SuperSearchHotAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getContext(), MatchDetailsActivity.class);
                // The id comes from the adapter's list at the tapped position; onActivityResult
                // checks for request code 10293.
                intent.putExtra("match_id", newsMatchAdapter.getmList().get(position).getMatch_id());
                startActivityForResult(intent, 10293);
            }

            @Override
            public void onMatchLikeClick(int position) {
                matchLike(position);
            }
        });
        newsMatchAdapter.setmList(newsMatchModelList);
        rv_newsmatch.setAdapter(newsMatchAdapter);
        rv_newsmatch.addItemDecoration(new GridItemDecorationUtils.Builder(getContext())
                .setColor(getResources().getColor(R.color.gray_f9f9f9))
                .setHorizontalSpan(R.dimen.dp5)
                .setVerticalSpan(R.dimen.dp5)
                .build());
        // Starts the refresh animation and fires onRefresh, so the first page loads through
        // initData.
        sr_newsmatch.autoRefresh();
    }

    private void matchLike(int position) {
        // Taken by position when the like is tapped.
        final SuperSearchResultModel item = newsMatchAdapter.getmList().get(position);
        HttpClient.getInstance().match_like(item.getMatch_id(), new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> responseModel) {
                // The item was captured at click time, so this updates that item wherever it sits
                // when the response arrives.
                if (item.getIs_like() > 0) {
                    item.setIs_like(0);
                    item.setMatch_like_qty(item.getMatch_like_qty() - 1);
                } else {
                    item.setIs_like(1);
                    item.setMatch_like_qty(item.getMatch_like_qty() + 1);
                }
                // Looked up again because a refresh may have replaced the list meanwhile; if the
                // item is gone, indexOf gives -1 and no row is notified.
                int index = newsMatchAdapter.getmList().indexOf(item);
                if (index >= 0) {
                    newsMatchAdapter.notifyItemChanged(index);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void addData() {
        // Must be set before the request so the response appends. For example, with currentPage 2
        // this asks for page 3; a failure leaves currentPage at 2, so the next scroll asks for
        // page 3 again.
        isLoadMore = true;
        // The page is advanced only when the request succeeds.
        getNewsMatch(currentPage + 1);
    }

    private void initData() {
        currentPage = 1;
        // Clearing the flag makes the response replace the whole list rather than append.
        isLoadMore = false;
        getNewsMatch(currentPage);
    }

    private void getNewsMatch(final int page) {
        // Page number and the page size of 30 go as strings; page is final so the callback can
        // record it as currentPage.
        HttpClient.getInstance().super_search(styles, scenes, sizes, heights, type, page + "", "30", new NormalHttpCallBack<ResponseModel<PageData<SuperSearchResultModel>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<PageData<SuperSearchResultModel>> pageDataResponseModel) {
                currentPage = page;
                // The list is nested twice, in the response wrapper and in the page object; it is
                // updated before stopRefresh so the indicator closes over the new content.
                showNewsmatch(pageDataResponseModel.getData().getData());
                stopRefresh();
            }

            @Override
            public void onFail(String message) {
                stopRefresh();
                UserUtil.fail(getContext(), message);
            }
        });
    }

    private void showNewsmatch(List<SuperSearchResultModel> data) {
        if (isLoadMore) {
            if (data.size() < 1) {
                // An empty appended page marks the end, so load-more stops firing; the list is
                // left unchanged.
                sr_newsmatch.finishLoadMoreWithNoMoreData();
            } else {
                newsMatchModelList.addAll(data);
                newsMatchAdapter.notifyDataSetChanged();
            }
        } else {
            // A refresh replaces the contents of the shared list instead of creating a new one, so
            // the adapter keeps pointing at it.
            newsMatchModelList.clear();
            newsMatchModelList.addAll(data);
            newsMatchAdapter.notifyDataSetChanged();
        }
    }

    private void stopRefresh() {
        if (isLoadMore) {
            // Both indicators close after a 500 ms delay.
            sr_newsmatch.finishLoadMore(500);
        } else {
            sr_newsmatch.finishRefresh(500);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 10293 with result 1002 reloads, and it replaces the list from page 1.
        if (resultCode == 1002 && requestCode == 10293) {
            // Clears any earlier no-more-data state so scrolling can load pages again after the
            // reload.
            sr_newsmatch.setNoMoreData(false);
            initData();
        }
    }
}
