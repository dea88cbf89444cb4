/*
 * Builds a home screen with an auto-playing banner, a horizontal row of active users and a paged
 * vertical list of daily selections inside a pull-to-refresh layout. onCreateView inflates and
 * binds the views, sets up both lists, wires the refresh, load-more and banner handlers, and
 * requests the banner and active-user data and the first daily page. Network callbacks write into
 * shared fields: currentPage tracks the daily page, and dailySelectionModelList is the same list
 * the daily adapter displays. ivLike, ivStatus and tvStatus remember the row views a detail screen
 * was opened from, so onActivityResult can update them. Each click handler first sends a
 * logged-out user to the login screen.
 */
package com.solvovia.xs.view.fragment.ve;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.TimeUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.xbanner.XBanner;
import com.solvovia.xs.base.BaseFragment;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.ve.BannerActiveModel;
import com.solvovia.xs.model.ve.DailySelectionModel;
import com.solvovia.xs.view.activity.LoginActivity;
import com.solvovia.xs.view.activity.h5.BannerH5Activity;
import com.solvovia.xs.view.activity.mine.RankingActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.activity.ranking.TypeSubstanceingActivity;
import com.solvovia.xs.view.adapter.ActivityGeekAdapter;
import com.solvovia.xs.view.adapter.DailySelectionAdapter;
import com.solvovia.xs.view.fragment.ve.intelling_match.IntellingMatchActivity;

import java.util.ArrayList;
import java.util.List;

public class VEFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.xbanner)
    XBanner xBanner;
    /**
     * Banner items from the latest successful loadData response, rebuilt from scratch on each
     * success.
     */
    private List<BannerActiveModel.BannerBean> bannerBeanList;
    @BindView(R.id.recyclerView1)
    RecyclerView rvActiveUsers;
    /**
     * Adapter for the horizontal active-user row; created in initRecyclerView and filled by
     * loadData's callback.
     */
    ActivityGeekAdapter activeUserAdapter;

    @BindView(R.id.recyclerView2)
    RecyclerView rvDailySelection;
    /**
     * Displays dailySelectionModelList itself, so every change to that list must be followed by a
     * notify call on this adapter.
     */
    DailySelectionAdapter dailySelectionAdapter;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    /**
     * Returned by ButterKnife.bind; unbinding in onDestroyView sets the bound view fields to null,
     * which is why several callbacks check those fields for null.
     */
    private Unbinder unbinder;

    /**
     * One-based page number of the daily list; load-more advances it before the request and a
     * failed request steps it back.
     */
    private int currentPage = 1;

    /**
     * Accumulates every loaded daily page in order; only pull-to-refresh clears it.
     */
    private List<DailySelectionModel> dailySelectionModelList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ve, container, false);
        // Fills the @BindView fields and wires the three image clicks to onClick; every setup step
        // below reads those fields.
        unbinder=ButterKnife.bind(this,view);

        // initView must run before loadData, whose callback writes into activeUserAdapter. The first daily
        // page is requested here too; refresh and load-more request it again.
        initView(view);
        initBanner();
        loadData();
        loadDailyData();

        return view;
    }

    private void initView(View view) {
        // Must exist before initRecyclerView hands it to the daily adapter.
        dailySelectionModelList = new ArrayList<>();

        initRecyclerView(view);
    }

    private void loadData() {
        // Fetches banners and active users in one request; on failure nothing on screen changes.
        HttpClient.getInstance().get_banner_active_person(new NormalHttpCallBack<ResponseModel<BannerActiveModel>>() {
            @Override
            public void onSuccess( ResponseModel<BannerActiveModel> model) {
                // A fresh list on every success, so a refresh replaces the banners rather than
                // appending to them.
                bannerBeanList = new ArrayList<>();
                for (int i = 0; i < model.getData().getBanner().size(); i++) {
                    bannerBeanList.add(model.getData().getBanner().get(i));
                }
                // The response may arrive after onDestroyView has unbound the views, in which case
                // the banner and the active-user row are left untouched.
                if (xBanner == null) {
                    return;
                }
                // Auto-play only with two or more banners; a single banner stays still.
                xBanner.setAutoPlayAble(bannerBeanList.size()>1);
                xBanner.setIsClipChildrenMode(true);
                xBanner.setBannerData(R.layout.banner_img_layout, bannerBeanList);//加载布局与图片

                // Replaces the active-user row's contents with the response's active list.
                activeUserAdapter.setDataList(model.getData().getActive());
            }

            @Override
            public void onFail( String message) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    private void loadDailyData(){
        // Requests ten items for currentPage; for example, the second load-more after a refresh
        // asks for page 3.
        HttpClient.getInstance().get_daily_selection(10, currentPage, new NormalHttpCallBack<ResponseModel<PageData<List<DailySelectionModel>>>>() {
            @Override
            public void onSuccess(ResponseModel<PageData<List<DailySelectionModel>>> model) {

                // Index where the new items start, used below for an incremental insert.
                int old_size = dailySelectionModelList.size();
                // The page payload is a list of lists; its items are flattened into the one
                // display list in order.
                for (List<DailySelectionModel> dailySelectionModels : model.getData().getData()) {
                    for (DailySelectionModel dailySelectionModel : dailySelectionModels) {
                        dailySelectionModelList.add(dailySelectionModel);
                    }
                }
                // Page 1 follows the first load or a refresh that emptied the list, so the whole
                // list is redrawn; later pages only announce the appended range, e.g. 10 existing
                // items plus 10 new ones insert at index 10 with count 10.
                if (currentPage == 1) {
                    dailySelectionAdapter.notifyDataSetChanged();
                } else {
                    dailySelectionAdapter.notifyItemRangeInserted(old_size, dailySelectionModelList.size() - old_size);
                }

                // The view fields are null once unbound, and the rest of this callback touches
                // views.
                if (tvDate == null) {
                    return;
                }
                // Formats the server timestamp from the response info as year, month and day.
                tvDate.setText(TimeUtil.timestampToString(model.getInfo().timestamp, "yyyy年MM月dd日"));

                // An empty page marks the footer as having no more data, ending further load-more.
                if (model.getData().getData() != null && model.getData().getData().size() == 0){
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }

                stopRefresh();
            }

            @Override
            public void onFail( String message) {

                ToastUtil.centerShow(getActivity(), message);

                // Undoes the advance made by load-more, so the next load-more requests the same
                // page again; e.g. page 3 fails, currentPage returns to 2, and the next swipe asks
                // for page 3 once more.
                currentPage --;
                stopRefresh();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Bound like the other view fields; loadDailyData writes the response date into it.
     */
    @BindView(R.id.tv_date)
    TextView tvDate;

    /**
     * Ends both the refresh and the load-more animation, each after a 500 ms delay; the null check
     * covers responses that arrive after unbind.
     */
    private void stopRefresh(){
        if (smartRefresh != null){
            smartRefresh.finishLoadMore(500);
            smartRefresh.finishRefresh(500);
        }
    }

    /**
     * Wires pull-to-refresh, load-more, banner clicks and banner image loading; it reads
     * smartRefresh and xBanner, so it must run after binding.
     */
    private void initBanner() {
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore( RefreshLayout refreshLayout) {
                // Advanced before the request; the daily request's onFail steps it back.
                currentPage += 1;
                loadDailyData();
            }
        });
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshLayout) {
                // The same list object was passed to dailySelectionAdapter.setList, so it is cleared in place
                // before page 1 is requested again.
                dailySelectionModelList.clear();
                dailySelectionAdapter.notifyDataSetChanged();
                currentPage = 1;
                loadDailyData();

                // A refresh also reloads the banners and the active-user row.
                loadData();
            }
        });

        xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // A logged-out user is sent to the login screen with a toast instead of opening
                // the banner.
                if (UserUtil.getUserInfo() == null){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    ToastUtil.show("请重新登录");
                    return;
                }
                // Items are the BannerBean objects passed to setBannerData in loadData.
                BannerActiveModel.BannerBean bannerBean = (BannerActiveModel.BannerBean) model;
                // The banner's link, title and image travel to the web screen as intent extras.
                Intent intent = new Intent(getContext(), BannerH5Activity.class);
                intent.putExtra("link",bannerBean.getLink());
                intent.putExtra("title",bannerBean.getTitle());
                intent.putExtra("image",bannerBean.getImage());
                startActivity(intent);
            }
        });
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ImageView imageView = view.findViewById(R.id.img);
                BannerActiveModel.BannerBean bean = (BannerActiveModel.BannerBean) model;
                // The image URL joins the app image host, the item's path and a fixed size suffix;
                // the default image shows while loading and on error.
                Glide.with(getContext()).load(MyApplication.IMG_HOST + bean.getImage() + "-match536")
                        .placeholder(R.mipmap.img_default_load)
                        .error(R.mipmap.img_default_load)
                        .into(imageView);
            }
        });
    }



    private void initRecyclerView(View view) {

        rvDailySelection.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Active users scroll horizontally.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvActiveUsers.setLayoutManager(manager);
        // A 20 px left gap before every item but the first.
        rvActiveUsers.addItemDecoration(new SpaceItemDecoration(20,0,0,0));
        activeUserAdapter = new ActivityGeekAdapter(getContext(),R.layout.item_activity_geek);
        rvActiveUsers.setAdapter(activeUserAdapter);
        activeUserAdapter.setOnItemClickListener(new ActivityGeekAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int memberId, ImageView imageView, TextView textView) {
                if (UserUtil.getUserInfo() == null){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    ToastUtil.show("请重新登录");
                    return;
                }
                // The tag holds whether the button currently offers to follow: true sends a follow
                // request, false an unfollow.
                if (((boolean) imageView.getTag())){
                    followMember(memberId,imageView, textView);
                }else {
                    cancelFollowMember(memberId,imageView, textView);
                }
            }

            @Override
            public void onItemAvatarClick(int position, int memberId, ImageView imageView, TextView textView) {
                if (UserUtil.getUserInfo() == null){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    ToastUtil.show("请重新登录");
                    return;
                }
                // Opens the user's page for a result; the follow state chosen there comes back
                // under request code 1003.
                Intent intent = new Intent(getContext(), UserPageActivity.class);
                intent.putExtra("member_id",memberId);
                startActivityForResult(intent,1003);
                // Remembers this row's views so onActivityResult can update them when the user
                // page returns.
                ivStatus = imageView;
                tvStatus = textView;
            }
        });


        rvDailySelection.setItemAnimator(new DefaultItemAnimator());
        // Vertical scrolling is switched off for this list, so it never scrolls on its own.
        LinearLayoutManager dailyLayoutManager = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        dailyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDailySelection.setLayoutManager(dailyLayoutManager);
        // A 30 dp top gap, converted to pixels, above every item but the first.
        rvDailySelection.addItemDecoration(new SpaceItemDecoration(0,ViewUtil.dip2px(getContext(),30),0,0));
        dailySelectionAdapter = new DailySelectionAdapter(getContext(),R.layout.item_daily_selection);
        rvDailySelection.setAdapter(dailySelectionAdapter);
        // Hands over the fragment's own list, which loadDailyData appends to and refresh clears in
        // place.
        dailySelectionAdapter.setList(dailySelectionModelList);
        dailySelectionAdapter.setOnItemClickListener(new DailySelectionAdapter.OnItemClickListener() {
            @Override
            public void onItemViewClick(int position, ImageView imageView) {
                if (UserUtil.getUserInfo() == null){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    ToastUtil.show("请重新登录");
                    return;
                }
                // Kept for onActivityResult, which applies the like state returned under request
                // code 10293.
                ivLike = imageView;
                Intent intent = new Intent(getContext(), MatchDetailsActivity.class);
                // The position indexes the adapter's list, which is dailySelectionModelList.
                intent.putExtra("match_id", dailySelectionAdapter.getList().get(position).getMatch_id());
                intent.putExtra("isHome",true);
                startActivityForResult(intent, 10293);
            }

            @Override
            public void onItemLikeClick(int position, ImageView imageView) {
                if (UserUtil.getUserInfo() == null){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    ToastUtil.show("请重新登录");
                    return;
                }
                // matchLikeOrUnlike flips whatever state the icon's tag currently shows.
                matchLikeOrUnlike(imageView, dailySelectionAdapter.getList().get(position).getMatch_id());
            }
        });
    }

    /**
     * Sends the same match_like request for either direction; only on success is the icon flipped
     * by its tag: true (not liked) becomes false with the like image, false becomes true with the
     * unlike image. A failure leaves the icon as it was.
     */
    private void matchLikeOrUnlike(ImageView imageView, int match_id){
        HttpClient.getInstance().match_like(match_id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess( ResponseModel<Void> model) {
                if (((boolean) imageView.getTag())){
                    imageView.setTag(false);
                    imageView.setImageResource(R.mipmap.image_like);
                }else{
                    imageView.setTag(true);
                    imageView.setImageResource(R.mipmap.image_unlike);
                }
            }

            @Override
            public void onFail( String message) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Set when a daily item's detail screen is opened.
     */
    private ImageView ivLike;
    /**
     * Set together with tvStatus when a user page is opened from the active-user row.
     */
    private ImageView ivStatus;
    private TextView tvStatus;

    /**
     * Applies results from the two screens opened for a result; a null intent changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003){//点击头像
            if (data == null){
                return;
            }
            // A follow result mirrors followMember's success: tag false, the followed label and
            // the gray background; otherwise the unfollowed state from cancelFollowMember is
            // restored.
            boolean follow = data.getBooleanExtra("follow", false);
            if (follow){
                ivStatus.setTag(false);
                tvStatus.setText("已关注");
                ivStatus.setImageResource(R.drawable.shape_radius_gray);
            }else {
                ivStatus.setTag(true);
                tvStatus.setText("关注");
                ivStatus.setImageResource(R.drawable.shape_radius_yellow2);
            }
        }else if (requestCode == 10293){
            if (data == null){
                return;
            }
            // Mirrors matchLikeOrUnlike: liked means tag false and the like image.
            boolean like= data.getBooleanExtra("like", false);
            if (like){
                ivLike.setTag(false);
                ivLike.setImageResource(R.mipmap.image_like);
            }else {
                ivLike.setTag(true);
                ivLike.setImageResource(R.mipmap.image_unlike);
            }
        }
    }

    /**
     * The UI changes only on success; a failure only shows the message.
     */
    private void followMember(int votePlayerId, ImageView imageView, TextView textView){
        // On success the tag turns false, so the next click on this row unfollows.
        HttpClient.getInstance().follow_member(votePlayerId, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess( ResponseModel<Void> model) {
                imageView.setTag(false);
                textView.setText("已关注");
                imageView.setImageResource(R.drawable.shape_radius_gray);
            }

            @Override
            public void onFail( String message) {
                // The server message is passed to UserUtil.fail.
                UserUtil.fail(getContext(), message);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Reverse of followMember: success sets the tag back to true and restores the follow label and
     * yellow background; failure leaves them as they were.
     */
    private void cancelFollowMember(int votePlayerId, ImageView imageView, TextView textView){
        HttpClient.getInstance().cancel_follow_member(votePlayerId, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess( ResponseModel<Void> model) {
                imageView.setTag(true);
                textView.setText("关注");
                imageView.setImageResource(R.drawable.shape_radius_yellow2);
            }

            @Override
            public void onFail( String message) {
                UserUtil.fail(getContext(), message);
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    @OnClick({R.id.ranking_img,R.id.search_img,R.id.pair_img})
    public void onClick( View view) {
        if (UserUtil.getUserInfo() == null){
            startActivity(new Intent(getContext(), LoginActivity.class));
            ToastUtil.show("请重新登录");
            return;
        }
        switch (view.getId()) {
            case R.id.ranking_img:
                startActivity(new Intent(getContext(),RankingActivity.class));
                break;
            case R.id.search_img:
                startActivity(new Intent(getContext(),TypeSubstanceingActivity.class));
                break;
            case R.id.pair_img:
                startActivity(new Intent(getContext(),IntellingMatchActivity.class));
                break;
        }
    }


    /**
     * Empty; this fragment loads its data from onCreateView instead.
     */
    @Override
    protected void init_Data() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner auto-play runs only while the fragment is resumed.
        xBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        xBanner.stopAutoPlay();
    }

    /**
     * Does not call super and writes nothing to outState.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null, so callbacks that arrive later see null
        // views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Returns the same layout that onCreateView inflates.
     */
    @Override
    protected int layout_id() {
        return R.layout.fragment_ve;
    }

    /**
     * Adds fixed pixel gaps around every item except the one at position 0, so spacing appears
     * between items but not before the first.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spaceLeft;
        private int spaceTop;
        private int spaceRight;
        private int spaceBottom;
        public SpaceItemDecoration(int left, int top, int right, int bottom) {
            this.spaceLeft = left;
            this.spaceTop = top;
            this.spaceRight = right;
            this.spaceBottom = bottom;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Offsets stay zero for position 0.
            if(parent.getChildPosition(view) != 0) {
                outRect.left = spaceLeft;
                outRect.top = spaceTop;
                outRect.right = spaceRight;
                outRect.bottom = spaceBottom;
            }
        }
    }

}
