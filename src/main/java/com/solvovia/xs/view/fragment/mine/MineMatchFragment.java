/*
 * Shows the matches the user has published in a three-column grid, with an empty-state panel that
 * offers a publish action. It loads page 1 when the view is created, when it is resumed while
 * visible, when it is shown again, and when autoRefresh() is called. Load-more appends later
 * pages. currentPage and isLoadMore are shared between each request and its callbacks to choose
 * replace versus append, and which spinner to stop. The publish button goes to a guide screen or
 * to media picking, depending on a stored preference and the storage permission.
 */
package com.solvovia.xs.view.fragment.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.SharedPreferencesUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.mine.UserMatchModel;
import com.solvovia.xs.view.activity.publish.PulishGuideActivity;
import com.solvovia.xs.view.activity.publish.choose_photo.MediaActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.adapter.DividerGridItemDecoration;
import com.solvovia.xs.view.adapter.UserMatchAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineMatchFragment extends Fragment {

    @BindView(R.id.mine_match_fragment_sr)
    SmartRefreshLayout sr_usermatch;/****上下拉效果*/

    @BindView(R.id.mine_match_fragment_rv)
    RecyclerView rv_usermatch;

    @BindView(R.id.lay_no)
    NestedScrollView layno;

    @BindView(R.id.tv_publish)
    TextView tv_publish;

    private int currentPage = 1;/****分页加载当前页***/
    private boolean isLoadMore = false;/****是否为加载更多操作 false 为初始化进入时执行****/
    private UserMatchAdapter userMatchAdapter;/****个人中心我发布***/
    private List<UserMatchModel> userMatchModels = new ArrayList<>();
    /**
     * A single Intent field reused by the publish-button branches; the grid click handler uses its
     * own local Intent instead.
     */
    private Intent intent;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_match, container, false);
        ButterKnife.bind(this, view);
        initResource();
        return view;
    }

    private void initResource() {
        initData();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rv_usermatch.setLayoutManager(gridLayoutManager);
        rv_usermatch.addItemDecoration(new DividerGridItemDecoration(getActivity(),ViewUtil.dip2px(getContext(),3f)));
        sr_usermatch.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                addData();/**** 加载更多****/
            }
        });
        // Pull-down refresh is off; only load-more is driven by the layout itself.
        sr_usermatch.setEnableRefresh(false);


        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference defaults to true, so until it is stored as false, every tap opens
                // the guide screen instead of media picking.
                if(SharedPreferencesUtil.getInstance().getBoolean("show_publish_intro",true)){
                    intent = new Intent(getContext(), PulishGuideActivity.class);
                    startActivity(intent);
                }else{
                    List<String> mPermissionList = new ArrayList<>();
                    // Runtime permission checks apply from API 23. Below that, MediaActivity opens
                    // directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //权限没有打开，需要申请权限，弹出是否开启的框
                            mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            // When the permission is missing, this requests it with request code 1
                            // and does not start MediaActivity in this path.
                            requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), 1);

                        } else {
                            //权限已被授予
                            intent = new Intent(getContext(), MediaActivity.class);

                            startActivity(intent);
                        }
                    } else {
                        intent = new Intent(getContext(), MediaActivity.class);

                        startActivity(intent);
                    }
                }


            }
        });
        // The adapter is constructed on this exact list, and all later updates mutate it in place
        // so the adapter keeps seeing them.
        userMatchModels = new ArrayList<>();

        userMatchAdapter = new UserMatchAdapter(userMatchModels);
        userMatchAdapter.setOnItemClickListener(new UserMatchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, UserMatchAdapter.ViewName viewName, int position) {
                switch (viewName) {
                    case ITEM:
                        Intent intent = new Intent(getContext(), MatchDetailsActivity.class);
                        intent.putExtra("match_id",userMatchModels.get(position).getId());
                        // read_only is false when check_state is 1 or 3 and true for any other
                        // value. For example, a state of 2 passes true to the details screen.
                        intent.putExtra("read_only",(userMatchModels.get(position).getCheck_state()==1||userMatchModels.get(position).getCheck_state()==3) ? false:true);
                        startActivity(intent);
                        break;
                }
            }
        });
        rv_usermatch.setAdapter(userMatchAdapter);
    }



    /**
     * Public entry point for other code to force a page-1 reload through the same path as resume.
     */
    public void autoRefresh(){
        initData();
    }


    private void addData() {
        isLoadMore = true;
        // Pre-increments the page: after page 1, the first load-more requests page 2.
        getMineMatch(++currentPage);
    }

    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        getMineMatch(currentPage);
    }
    /*查询我发布的参赛*/
    private void getMineMatch(final int pageIndex) {
        HttpClient.getInstance().get_minematch("15",pageIndex+"",new NormalHttpCallBack<ResponseModel<PageData<UserMatchModel>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<PageData<UserMatchModel>> responseModel) {
                stopRefresh();
                showUsersmatch(responseModel.getData().getData());
            }

            @Override
            public void onFail(String msg) {
                // Undoes the increment only for a failed load-more whose page is still current, so
                // the next load-more retries the same page. A reload that reset currentPage in the
                // meantime is left alone.
                if (isLoadMore && currentPage == pageIndex) {
                    currentPage--;
                }
                stopRefresh();
                UserUtil.fail(getContext(), msg);
            }
        });
    }
    /**
     * On load-more, an empty page changes nothing, and a non-empty page hides the empty panel. On
     * a reload, an empty result shows the empty panel and hides the list. A non-empty result does
     * the reverse. In both reload cases the list is replaced, not appended.
     */
    private void showUsersmatch(List<UserMatchModel> responseModel) {
        if (isLoadMore){
            if (responseModel.size()<1){
                return;
            }
            layno.setVisibility(View.GONE);
            userMatchModels.addAll(responseModel);
            userMatchAdapter.notifyDataSetChanged();
        }else{
            if (responseModel.size()<1){
                layno.setVisibility(View.VISIBLE);
                sr_usermatch.setVisibility(View.GONE);

            }else{
                layno.setVisibility(View.GONE);
                sr_usermatch.setVisibility(View.VISIBLE);
            }
            userMatchModels.clear();
            userMatchModels.addAll(responseModel);
            userMatchAdapter.notifyDataSetChanged();
        }
    }
    private void stopRefresh() {

        // Ends whichever spinner the current operation started: load-more finishes the footer, a
        // reload finishes the header.
        if (isLoadMore) {
            sr_usermatch.finishLoadMore();
        } else {
            sr_usermatch.finishRefresh();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refetches page 1 each time the fragment resumes while visible, so newly published items
        // appear on return.
        if (isVisible()) {
            initData();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the fragment becomes visible again while its host is resumed, covering show
        // and hide switches that do not trigger onResume.
        if (isVisible() && isResumed()) {
            initData();
        }
    }
}
