/*
 * Shows the signed-in user's profile page: header details, a collapsing toolbar, a pager of the
 * user's pages, a background-image changer and a share popup. Each time the page is resumed or
 * shown while visible, getMemberDetails fills the header and getMineMatch decides whether an extra
 * first page is inserted into or removed from the pager. Changing the background runs image
 * picker, compression, upload with the token fetched in onCreateView, then a server call whose
 * success reloads the header. The parallel lists ulist and titles are shared by the pager adapter
 * and add_match_fragment and must change together.
 */
package com.solvovia.xs.view.fragment.mine;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.FileUtil;
import com.solvovia.xs.app.utils.ImageUpload.ImageCompressUtil;
import com.solvovia.xs.app.utils.ImageUpload.QiniuUtil;
import com.solvovia.xs.app.utils.ShareUtil;
import com.solvovia.xs.app.utils.SharedPreferencesUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.base.BaseFragment;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.model.mine.UserMatchModel;
import com.solvovia.xs.view.activity.LoginActivity;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.h5.CommonH5Activity;
import com.solvovia.xs.view.activity.mine.FollowMineActivity;
import com.solvovia.xs.view.activity.mine.MineFollowActivity;
import com.solvovia.xs.view.activity.publish.PulishGuideActivity;
import com.solvovia.xs.view.activity.publish.choose_photo.MediaActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the profile page state: view bindings, the pager's page and title lists, the upload token
 * and the share popup, all rebuilt in onCreateView.
 */
public class MineFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ctb)
    CollapsingToolbarLayout ctb;
    @BindView(R.id.layout_appbar)
    AppBarLayout layoutAppbar;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.mine_viewPager)
    ViewPager mineviewpager;
    @BindView(R.id.iv_background)
    ImageView ivbackground;
    @BindView(R.id.fragment_user_photo)
    CircleImageView circleImageView;

    private List<TextView> textList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>(); //ViewPager基管理类的变量
    private List<String> titles = new ArrayList<>();   //ViewPager基管理类的变量
    private FragmentStatePagerAdapter pagerAdapter;  //ViewPager，FragmentPagerAdapter基管理类
    private int currentPage = 0;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.iv_function)
    ImageView ivFunction;
    /**
     * Pages shown by the pager; index i pairs with titles index i, and add_match_fragment inserts
     * or removes at index 0 of both lists together so the pairing holds.
     */
    private List<Fragment> ulist;
    private MemberModel data;
    @BindView(R.id.fragment_user_lay_fan)
    LinearLayout ll_fan;
    @BindView(R.id.fragment_user_lay_follow)
    LinearLayout ll_follow;
    @BindView(R.id.fragment_user_tv_name)
    TextView tv_name;
    @BindView(R.id.fragment_user_tv_state)
    TextView tv_state;//身高体重
    @BindView(R.id.fragment_user_tv_autograph)
    TextView tv_autograph;
    @BindView(R.id.fragment_user_tv_address)
    TextView tv_address;
    @BindView(R.id.fragment_user_tv_age)
    TextView tv_age;
    @BindView(R.id.fragment_user_tv_school)
    TextView tv_school;
    @BindView(R.id.fragment_user_tv_match)
    TextView tv_match;
    @BindView(R.id.fragment_user_tv_like)
    TextView tv_like;
    @BindView(R.id.fragment_user_tv_collection)
    TextView tv_collection;
    @BindView(R.id.fragment_user_tv_fan)
    TextView tv_fan;
    @BindView(R.id.fragment_user_tv_follow)
    TextView tv_follow;

    /**
     * Member type from the last details reply; values 0 to 3 select the header badge, and any
     * other value leaves the badge as it was.
     */
    private int type;

    /**
     * Built once per view in initPopupWindow and reused by every tap on the function icon.
     */
    private PopupWindow popupWindow;
    private FragmentManager fragmentManager;
    /**
     * Upload token filled asynchronously by getToken; it stays null until that reply arrives, and
     * upload passes whatever value it holds at that moment.
     */
    private String token;
    /**
     * Request code for the image picker; onActivityResult tells it apart from 1001, which is used
     * for the settings page.
     */
    private int REQUEST_PHOTO = 111;
    private List<MemberModel> memberModelList;


    public MineFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        // The popup is built before any details reply, so its share image URL comes from whatever
        // user info UserUtil already holds at this point.
        initPopupWindow();
        setHasOptionsMenu(true);
        // Requested here so the token is usually present by the time the user picks a new
        // background.
        getToken();

        // Pages are added through this fragment's child manager, so they go with its view.
        fragmentManager = getChildFragmentManager();
        // Both lists start over on every view creation, so a recreated view always begins with two
        // pages and getMineMatch may add the third.
        ulist = new ArrayList<>();
        titles.clear();
        titles.add("喜欢");
        titles.add("收藏");
        ulist.add(new MineLikeFragment());
        ulist.add(new MineCollectionFragment());

        mineviewpager.setOffscreenPageLimit(1);
        // The adapter reads ulist and titles live, so any change to the lists shows after the
        // adapter is set again or notified.
        pagerAdapter = new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return ulist.get(position);
            }

            @Override
            public int getCount() {
                return ulist.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

        };


        mineviewpager.setAdapter(pagerAdapter);
        tab.setupWithViewPager(mineviewpager);
        // Called after setupWithViewPager because that call builds the tab views whose widths
        // reflexFixed changes.
        reflexFixed(tab);
        return view;
    }


    /**
     * Moves between two states: two pages, or three with the extra page first. Example: a reply
     * with entries while titles has 2 items inserts at index 0, giving 3; a later reply with
     * entries does nothing because the size check fails; a reply without entries while there are 3
     * removes index 0. Setting the adapter again and rerunning setupWithViewPager rebuild the
     * tabs, so reflexFixed is called again for the new tab views.
     */
    private void add_match_fragment() {
        if (isHaveMatch && titles.size() < 3) {
            titles.add(0, "穿搭");
            ulist.add(0, new MineMatchFragment());
            mineviewpager.setAdapter(pagerAdapter);
            tab.setupWithViewPager(mineviewpager);
            pagerAdapter.notifyDataSetChanged();
            reflexFixed(tab);
        } else if (titles.size() == 3 && !isHaveMatch) {
            titles.remove(0);
            ulist.remove(0);
            mineviewpager.setAdapter(pagerAdapter);
            tab.setupWithViewPager(mineviewpager);
            pagerAdapter.notifyDataSetChanged();
            reflexFixed(tab);
        }

    }

    /**
     * Runs after the next layout pass, because tab widths are still 0 before that. It reaches the
     * tab's text view through the private field "textView" of the tab view class. If that field
     * is missing or not accessible, the exception is only printed and the tabs keep their default
     * layout.
     */
    public static void reflexFixed(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {


            @Override
            public void run() {
                try {
                    // The TabLayout's first child is the strip that holds one view per tab, in tab
                    // order.
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        // getDeclaredField looks only in the tab view's own class, not its
                        // superclasses.
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab's width afterwards is the text width
                        // alone.
                        tabView.setPadding(0, 0, 0, 0);

                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED for both sides, giving the text's
                            // natural width when it has not been laid out yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        // Example: tab 300 px wide and text 100 px gives a margin of 100, so the
                        // tab becomes 100 wide with 100 on each side and still fills the same 300
                        // px slot.
                        int Margin = (tabView.getWidth() - width) / 2;

                        // Only used in the log line below; the margins set below stay in pixels.
                        int px = ViewUtil.px2dip(tabLayout.getContext(), Margin);//间距

                        Log.e("fhxxMargin", "text" + width + "  tab " + tabView.getWidth() + " get" + Margin + " 间距" + px);

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = Margin;
                        params.rightMargin = Margin;

                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Set by getMineMatch from the latest reply and read by add_match_fragment; false until the
     * first reply arrives.
     */
    private boolean isHaveMatch = false;

    /**
     * Asks for one page of the user's entries with the arguments "1", "1"; any non-empty list
     * counts as having entries. On failure nothing changes, so the pager keeps its current pages.
     */
    private void getMineMatch() {
        HttpClient.getInstance().get_minematch("1", "1", new NormalHttpCallBack<ResponseModel<PageData<UserMatchModel>>>() {
            @Override
            public void onSuccess(ResponseModel<PageData<UserMatchModel>> model) {
                if (model.getData().getData() != null && model.getData().getData().size() > 0) {
                    isHaveMatch = true;
                } else {
                    isHaveMatch = false;
                }
                add_match_fragment();
            }

            @Override
            public void onFail(String error) {

            }

            @Override
            public void onStart() {

            }
        });

    }

    //透明度
    public int changeAlpha(int color, float fraction) {
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, 255, 255, 255);
    }

    /**
     * Fetches the user's own details; a failure goes to UserUtil.fail with the current context.
     */
    private void getMemberDetails() {
        HttpClient.getInstance().get_mine(new NormalHttpCallBack<ResponseModel<MemberModel>>() {
            @Override
            public void onSuccess(ResponseModel<MemberModel> model) {
                // A reply that comes after the page has left has nothing to show in.
                if (getContext() == null) {
                    return;
                }
                showMemberDetails(model.getData());
            }

            @Override
            public void onFail(String error) {
                UserUtil.fail(getContext(), error);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Fills the header from one details reply and sets up the toolbar's scroll behavior; called
     * again on every reload.
     */
    private void showMemberDetails(final MemberModel data) {
        //保存userInfo
        UserUtil.saveUserInfo(data);
        // Concatenating with an empty string and parsing accepts the type whether the getter
        // returns a number or a string; a non-numeric value throws NumberFormatException.
        type = Integer.parseInt(data.getMember_type() + "");
        if (type == 0) {
            tv_type.setVisibility(View.GONE);
        } else if (type == 1) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setBackground(getContext().getResources().getDrawable(R.drawable.bg_282828_round_r5));
            tv_type.setTextColor(getContext().getResources().getColor(R.color.yellow_fed000));
            tv_type.setText("穿搭达人");
        } else if (type == 2) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setBackground(getContext().getResources().getDrawable(R.drawable.bg_red_round_r10));
            tv_type.setTextColor(getContext().getResources().getColor(R.color.white));
            tv_type.setText("认证品牌");
        } else if (type == 3) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setBackground(getContext().getResources().getDrawable(R.drawable.bg_yellow2_round_r5));
            tv_type.setTextColor(getContext().getResources().getColor(R.color.black_282828));
            tv_type.setText("校园合伙人");
        }

        tv_name.setText(data.getNickname());
        tv_state.setText(data.getHeight() + "cm / " + data.getWeight() + "kg");
        tv_autograph.setText(data.getSign());
        tv_address.setText(data.getCity_name());
        tv_age.setText(data.getAge() + "岁");
        tv_school.setText(data.getSchool());
        tv_match.setText(data.getMatch_qty() + " 作品");
        tv_like.setText(data.getLike_qty() + " 喜欢");
        tv_collection.setText(data.getBeen_collect() + " 收藏");
        tv_fan.setText(data.getFan_qty() + "");
        tv_follow.setText(data.getFollow_qty() + "");

        circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image URL is host plus the returned key plus a size suffix; the background below
        // uses the same scheme with its own suffix.
        Glide.with(getContext()).load(MyApplication.IMG_HOST + data.getImage() + "-avatar200").into(circleImageView);
        ivbackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(MyApplication.IMG_HOST + data.getBackground() + "-background750").into(ivbackground);


        // Listeners are set on each reply; setOnClickListener replaces the earlier one.
        ll_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FollowMineActivity.class);
                startActivity(intent);
            }
        });

        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MineFollowActivity.class);
                startActivity(intent);
            }
        });


        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black_282828));
        // The collapsing layout draws no title, so the gravity and color settings below apply only
        // if the title is enabled.
        ctb.setTitleEnabled(false);
//对齐方式
        ctb.setExpandedTitleGravity(Gravity.CENTER);
        ctb.setCollapsedTitleGravity(Gravity.CENTER);
        // expanded title的颜色
        ctb.setExpandedTitleColor(Color.WHITE);
        //collapsed title 的颜色
        ctb.setCollapsedTitleTextColor(Color.WHITE);

        // verticalOffset is 0 when the bar is fully expanded and approaches minus the total scroll
        // range as it collapses.
        layoutAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {  //监听appbar偏移量的变化

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int absVerticalOffset = Math.abs(verticalOffset);

                // The fraction runs from 0 when expanded to 1 when collapsed, so the toolbar
                // background goes from transparent white to white at the alpha of bg_color.
                int color = changeAlpha(getResources().getColor(R.color.bg_color), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange());

                toolbar.setBackgroundColor(color); //设置toolbar的背景颜色

                // Half the range uses int division. Example with range 400: offset -100 gives abs
                // 100, below 200, so the toolbar alpha is (200 - 100) / 200 = 0.5 and it fades out
                // toward the midpoint. An offset of exactly -200 matches neither branch, so the
                // views keep their previous state.
                if (absVerticalOffset < appBarLayout.getTotalScrollRange() / 2) {  //显示头像
                    tvName.setVisibility(View.GONE);   //隐藏用户名
                    toolbar.setAlpha((appBarLayout.getTotalScrollRange() / 2 - absVerticalOffset * 1.0f) / (appBarLayout.getTotalScrollRange() / 2)); //设置toolbar的透明度
                    rlToolbar.setAlpha((appBarLayout.getTotalScrollRange() / 2 - absVerticalOffset * 1.0f) / (appBarLayout.getTotalScrollRange() / 2));
                    ivFunction.setVisibility(View.VISIBLE);


                    // The status bar is made transparent with content drawn under it; without the
                    // light-status-bar flag its icons stay light for the image behind.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getActivity().getWindow();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        //设置状态栏颜色
                        window.setStatusBarColor(Color.TRANSPARENT);
                        //设置系统状态栏处于可见状态
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        );
                    }
                } else if (absVerticalOffset > appBarLayout.getTotalScrollRange() / 2) {  //隐藏头像

                    // Example with range 400: offset -300 gives (300 - 200) / 200 = 0.5, so the
                    // toolbar fades back in from 0 at the midpoint to 1 when collapsed.
                    float toolbar_aph = (absVerticalOffset - appBarLayout.getTotalScrollRange() / 2) * 1.0f / (appBarLayout.getTotalScrollRange() / 2);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getActivity().getWindow();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        //设置状态栏颜色
                        window.setStatusBarColor(Color.TRANSPARENT);
                        //设置系统状态栏处于可见状态
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    toolbar.setAlpha(toolbar_aph);


                    tvName.setVisibility(View.VISIBLE);
                    // Reads the nickname from this call's reply captured by the listener, not from
                    // the data field.
                    tvName.setText(data.getNickname());

                    ivFunction.setVisibility(View.GONE);
                    rlToolbar.setAlpha(toolbar_aph);
                }

            }
        });
    }


    /**
     * Handles the function icon, background edit, settings and publish entry taps bound by
     * ButterKnife.
     */
    @OnClick({R.id.iv_function, R.id.edit_bg, R.id.tv_setting, R.id.rl_pulish_guide})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_function:
                showPopWindow();
                break;
            case R.id.edit_bg:
                Intent intent = new Intent();
                intent.setType("image/*");   //选择图片
                // The pick result comes back in onActivityResult under REQUEST_PHOTO.
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, REQUEST_PHOTO);

                break;
            case R.id.tv_setting:
                // Example: a tap at 0 ms is accepted, one at 1500 ms is ignored, one at 2100 ms is
                // accepted; lastClickTime moves only on accepted taps.
                if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                Intent setting = new Intent(getContext(), CommonH5Activity.class);
                // The settings page's result is handled in onActivityResult: RESULT_OK switches
                // the main activity to fragment 0, and code 9999 reloads the details.
                startActivityForResult(setting, 1001);
                break;
            case R.id.rl_pulish_guide:
                if (UserUtil.isLogin()) {
                    // The guide page is opened while the stored flag is true, which is also the
                    // default when the key has never been written.
                    boolean first = SharedPreferencesUtil.getInstance().getBoolean(
                            "show_publish_intro",
                            Boolean.valueOf(true));
                    if (first) {
                        startActivity(new Intent(getContext(), PulishGuideActivity.class));
                    } else {

                        ArrayList<String> permissions = new ArrayList<String>();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                // When permission is requested, this tap does not open the media
                                // picker; request code 1 marks the request.
                                requestPermissions(permissions.toArray(new String[permissions.size()]), 1);
                            } else {
                                startActivity(new Intent(getContext(), MediaActivity.class));
                            }
                        } else {
                            startActivity(new Intent(getContext(), MediaActivity.class));
                        }

                    }

                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked content URI is turned into a file path before compression and upload.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PHOTO) {
            //图片的绝对路径
            String picturePath = FileUtil.getRealFilePath(getContext(), data.getData());
            upload(picturePath);

        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            ((MainActivity) getActivity()).setFragment(0);
        } else if (resultCode == 9999 && requestCode == 1001) {
            getMemberDetails();
        }

    }

    /**
     * Fetches the upload token once per view creation; a failure goes to UserUtil.fail and leaves
     * token unchanged.
     */
    private void getToken() {
        HttpClient.getInstance().get_qiniu_token(new NormalHttpCallBack<ResponseModel<String>>() {
            @Override
            public void onSuccess(ResponseModel<String> model) {
                token = model.getData();
            }

            @Override
            public void onFail(String error) {
                UserUtil.fail(getContext(), error);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Compresses the picked image, then uploads it under a key made from the MD5 of the current
     * time in milliseconds plus the file's image type. On a good upload the key in the server
     * response is sent on by edtBackground; a bad upload shows a toast and a JSON error is only
     * printed.
     */
    private void upload(String img) {
        ImageCompressUtil.from(getContext()).load(img).execute(new ImageCompressUtil.OnCompressListener() {
            @Override
            public void onSuccess(File file) {
                QiniuUtil.getInstance().upload(
                        file,
                        QiniuUtil.md5(String.valueOf(System.currentTimeMillis())) + FileUtil.getImageType(file.getPath()),
                        token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    try {
                                        String image = response.getString("key");
                                        edtBackground(image);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                    ToastUtil.show("上传失败");
                                }
                            }
                        },
                        null
                );
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show("解压失败");
            }
        });

    }

    /**
     * Saves the uploaded image key as the new background; on success it calls onResume directly,
     * which reloads the details and the background image when the page is visible.
     */
    private void edtBackground(final String image) {
        HttpClient.getInstance().change_background(image, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> model) {
                MineFragment.this.onResume();
                ToastUtil.show("修改成功");
            }

            @Override
            public void onFail(String error) {
                UserUtil.fail(getContext(), error);
            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * Builds the share popup once per view: a dismiss button, a copy-link button and share buttons
     * for several targets. Nickname and user id are read at each tap, while the share image URL is
     * fixed when the popup is built. Each share button dismisses the popup right after starting
     * the share; its listener only logs.
     */
    private void initPopupWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mine_sharing, null, false);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With outside touches enabled, touching outside the popup dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);

        TextView dismiss = contentView.findViewById(R.id.dialog_userpage_tv_diss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        LinearLayout laycopy = contentView.findViewById(R.id.lay_copy);
        laycopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("text", MyApplication.SHARE_MEMBER + "?member_id=" + UserUtil.getUserInfo().getId() + "&device=2");
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.show("复制成功");
            }
        });
        String share_img_url =
                MyApplication.IMG_HOST + UserUtil.getUserInfo().getImage() + "-avatar200";
        LinearLayout wechat = contentView.findViewById(R.id.lay_wechat);

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                String URL = MyApplication.SHARE_MEMBER + "?member_id=" + UserUtil.getUserInfo().getId() + "&device=2";
                ShareUtil.share(SHARE_MEDIA.WEIXIN, getActivity(), "我在衣型给你分享了一个潮流博主！", nickname, share_img_url, URL, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result" + share_media.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.i("Share", "cancel");
                    }
                });
                popupWindow.dismiss();
            }
        });
        LinearLayout pengyouquan = contentView.findViewById(R.id.lay_pengyouquan);

        pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                String URL = MyApplication.SHARE_MEMBER + "?member_id=" + UserUtil.getUserInfo().getId() + "&device=2";
                ShareUtil.share(SHARE_MEDIA.WEIXIN_CIRCLE, getActivity(), "我在衣型给你分享了一个潮流博主！", nickname, share_img_url, URL, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result" + share_media.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.i("Share", "cancel");
                    }
                });
                popupWindow.dismiss();
            }
        });
        LinearLayout weibo = contentView.findViewById(R.id.lay_weibo);

        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                String URL = MyApplication.SHARE_MEMBER + "?member_id=" + UserUtil.getUserInfo().getId() + "&device=2";
                ShareUtil.share(SHARE_MEDIA.SINA, getActivity(), "我在衣型给你分享了一个最新搭配！", nickname, share_img_url, URL, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result" + share_media.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.i("Share", "cancel");
                    }
                });
                popupWindow.dismiss();
            }
        });
        LinearLayout qq = contentView.findViewById(R.id.lay_qq);

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                String URL = MyApplication.SHARE_MEMBER + "?member_id=" + UserUtil.getUserInfo().getId() + "&device=2";
                ShareUtil.share(SHARE_MEDIA.QQ, getActivity(), "我在衣型给你分享了一个潮流博主！", nickname, share_img_url, URL, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result" + share_media.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.i("Share", "cancel");
                    }
                });
                popupWindow.dismiss();
            }
        });
        LinearLayout qqzore = contentView.findViewById(R.id.lay_qq_zore);
        qqzore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickname = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                String URL = MyApplication.SHARE_MEMBER + "?member_id=" + UserUtil.getUserInfo().getId() + "&device=2";
                ShareUtil.share(SHARE_MEDIA.QZONE, getActivity(), "我在衣型给你分享了一个潮流博主！", nickname, share_img_url, URL, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result" + share_media.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.i("Share", "cancel");
                    }
                });
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Applies the layout-in-screen setting before showing the popup full width at the bottom.
     */
    private void showPopWindow() {
        fitPopupWindowOverStatusBar(true);
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.activity_match_details_, null);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 全屏
     *
     * @param needFullScreen
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        Class clazz = PopupWindow.class;
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Field layoutInScreen = clazz.getDeclaredField("mLayoutInScreen");
                layoutInScreen.setAccessible(true);
                layoutInScreen.set(popupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissPopWindow() {
        if (popupWindow.isShowing() && popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Time of the last accepted settings tap, used by onClick to drop taps within
     * FAST_CLICK_DELAY_TIME milliseconds.
     */
    private long lastClickTime = 0L;
    private static final int FAST_CLICK_DELAY_TIME = 2000;  // 快速点击间隔

    @Override
    protected int layout_id() {
        return 0;
    }

    @Override
    protected void init_Data() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false while the fragment is hidden, so a hidden page makes no requests on
        // resume.
        if (isVisible()) {
            getMemberDetails();
            getMineMatch();
        }

    }

    /**
     * Showing a hidden fragment does not call onResume, so the page reloads here; the isResumed
     * check keeps it to the case where the page is shown while running.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isVisible() && isResumed()) {
            getMemberDetails();
            getMineMatch();
        }
    }

}
