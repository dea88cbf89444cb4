/*
 * Keeps one paged list of users in mData, which the adapter shares by reference, and refills it
 * through search(), which asks the server for 20 users of the current key and page.
 * Pull-to-refresh resets to page 1 and load-more moves to the next page; isLoadMore tells
 * setSearch whether to replace or append and tells stopRefresh which animation to close.
 * search(String) may run before onCreateView, when only the key is stored and onCreateView starts
 * the query later. Follow state changes come from a row's button and from the user page's result,
 * and both redraw only that row.
 */
package com.solvovia.xs.view.fragment.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.find.NewsUserModel;
import com.solvovia.xs.view.activity.LoginActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.adapter.SearchUserAdapter;

import java.util.ArrayList;
import java.util.List;

/** Paged users matching the search key: a row opens the user page, its button (un)follows. */
public class SearchUserFragment extends Fragment {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    private SearchUserAdapter mAdapter;
    /**
     * Shared with the adapter by reference, so setSearch edits it in place and then notifies.
     */
    private List<NewsUserModel> mData = new ArrayList<>();
    /**
     * Set before each request and read by the callbacks, so a refresh and a load-more must not
     * overlap.
     */
    private boolean isLoadMore = false;
    private int currentPage = 1;
    /**
     * Never null: search(String) turns null into an empty string, and onCreateView tests its
     * length.
     */
    private String key = "";
    /** Row whose user page is open, updated from its "follow" result. */
    private int openPosition = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_user, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        // A key given before the view existed is searched now.
        if (key.length() > 0 && mData.isEmpty()) {
            search(key);
        }
        return view;
    }

    private void init() {
        // mData goes to the adapter by reference, not as a copy of its rows.
        mAdapter = new SearchUserAdapter(getContext(), mData, key);
        mAdapter.setOnItemClickListener(new SearchUserAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, SearchUserAdapter.ViewName viewName, int position) {
                NewsUserModel user = mData.get(position);
                switch (viewName) {
                    case ITEM:
                        // Only other members open a profile page, as in NewUserFragment.
                        if (UserUtil.getUserInfo().getId() != user.getMember_id()) {
                            // Remembered so onActivityResult knows which row to update.
                            openPosition = position;
                            Intent intent = new Intent(getContext(), UserPageActivity.class);
                            intent.putExtra("member_id", user.getMember_id());
                            // Request code 1003 is matched in onActivityResult.
                            startActivityForResult(intent, 1003);
                        }
                        break;
                    case STATUS:
                        follow(position);
                        break;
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
        rvUser.setLayoutManager(new LinearLayoutManager(getContext()));
        rvUser.setAdapter(mAdapter);
    }

    private void initData() {
        // A refresh always goes back to page 1 and replaces the list.
        isLoadMore = false;
        currentPage = 1;
        search();
    }

    private void addData() {
        isLoadMore = true;
        // Moved back by setSearch when the page comes back empty.
        currentPage++;
        search();
    }

    /**
     * Starts a new query from page 1. Before the view exists only the key is kept.
     */
    public void search(String key) {
        this.key = key == null ? "" : key;
        isLoadMore = false;
        currentPage = 1;
        // Before onCreateView the views are null; onCreateView runs the stored key later.
        if (smartRefresh == null) {
            return;
        }
        // Clears an earlier no-more-data state so load-more works again for the new key.
        smartRefresh.resetNoMoreData();
        search();
    }

    private void search() {
        // The rows compare each member with the signed-in user, so a guest is sent to log in.
        if (UserUtil.getUserInfo() == null) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
            tvEmpty.setVisibility(View.VISIBLE);
            stopRefresh();
            startActivity(new Intent(getContext(), LoginActivity.class));
            ToastUtil.show("请重新登录");
            return;
        }
        // Page size is 20; key and currentPage are read when the call is made.
        HttpClient.getInstance().search_user(key, currentPage, 20, new NormalHttpCallBack<ResponseModel<PageData<NewsUserModel>>>() {

            @Override
            public void onSuccess(ResponseModel<PageData<NewsUserModel>> model) {
                // The view may be gone by the time the reply arrives.
                if (smartRefresh == null) {
                    return;
                }
                // Replaces or appends rows, depending on isLoadMore.
                setSearch(model.getData().getData());
                stopRefresh();
            }

            @Override
            public void onFail(String message) {
                // Undoes the increment from addData, so the next load-more asks for the same page,
                // e.g. if page 3 fails the retry is page 3 again.
                if (isLoadMore) {
                    currentPage--;
                }
                stopRefresh();
                UserUtil.fail(getContext(), message);
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void setSearch(List<NewsUserModel> list) {
        if (isLoadMore) {
            // An empty page ends paging: the page number goes back, the footer shows no more data,
            // and the list stays as it was.
            if (list == null || list.size() < 1) {
                currentPage--;
                smartRefresh.finishLoadMoreWithNoMoreData();
                return;
            }
            mData.addAll(list);
        } else {
            // Only a first page decides the empty hint; load-more never changes it.
            tvEmpty.setVisibility(list == null || list.size() < 1 ? View.VISIBLE : View.GONE);
            mData.clear();
            if (list != null) {
                mData.addAll(list);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void stopRefresh() {
        if (smartRefresh != null) {
            if (isLoadMore) {
                // Closes the footer or the header after 500 ms, matching the request just made.
                smartRefresh.finishLoadMore(500);
            } else {
                smartRefresh.finishRefresh(500);
            }
        }
    }

    /**
     * 关注、取消关注: the row changes only after the server confirms.
     */
    private void follow(final int position) {
        final NewsUserModel user = mData.get(position);
        // The inverse of the current state, worked out before the request, e.g. is_follow 0 calls
        // follow_member and onSuccess writes 1.
        final int follow = user.getIs_follow() == 0 ? 1 : 0;
        NormalHttpCallBack<ResponseModel<Void>> callBack = new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> model) {
                user.setIs_follow(follow);
                // Uses the position captured at tap time and redraws only that row.
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFail(String message) {
                ToastUtil.show(message);
            }

            @Override
            public void onStart() {

            }
        };
        if (user.getIs_follow() == 0) {
            HttpClient.getInstance().follow_member(user.getMember_id(), callBack);
        } else {
            HttpClient.getInstance().cancel_follow_member(user.getMember_id(), callBack);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user page reports whether the member is followed when it closes.
        if (requestCode == 1003 && resultCode == Activity.RESULT_OK && data != null
                && openPosition >= 0 && openPosition < mData.size()) {
            // A missing "follow" extra counts as not followed.
            mData.get(openPosition).setIs_follow(data.getBooleanExtra("follow", false) ? 1 : 0);
            mAdapter.notifyItemChanged(openPosition);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the smartRefresh null checks in search(String), onSuccess and
        // stopRefresh depend on this.
        unbinder.unbind();
    }
}
