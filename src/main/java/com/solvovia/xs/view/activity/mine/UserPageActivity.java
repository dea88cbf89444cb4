/*
 * Shows one member's profile page and lets the viewer follow or unfollow that member, send a
 * private letter, report, toggle a blacklist entry, copy a share link or share the page. init
 * reads the is_master flag, sets up a one-tab pager and the popup sheet, and starts two requests
 * through initResource. The member-details response fills the header, installs the toolbar scroll
 * fading and saves the member to Realm. A non-empty first page of matches inserts a second tab at
 * the front of the pager. The follow state lives in data and the isClick counter, and finish turns
 * them into an activity result.
 */
package com.solvovia.xs.view.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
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

import com.bumptech.glide.Glide;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.ShareUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.chat.ChatMember;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.model.mine.UserMatchModel;
import com.solvovia.xs.model.mine.UserModel;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.activity.find.FollowHimActivity;
import com.solvovia.xs.view.activity.find.HimFollowActivity;
import com.solvovia.xs.view.activity.message.PrivateLetterDetailsActivity;
import com.solvovia.xs.view.activity.ranking.ReportingUsersActivity;
import com.solvovia.xs.view.fragment.mine.UserLikeFragment;
import com.solvovia.xs.view.fragment.mine.UserMatchFragment;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class UserPageActivity extends SwipeActivity implements View.OnClickListener {

    @BindView(R.id.ctb)
    CollapsingToolbarLayout ctb;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout_appbar)
    AppBarLayout layoutAppbar;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_function)
    ImageView ivFunction;
    @BindView(R.id.ll_func)
    LinearLayout llFunc;
    @BindView(R.id.user_page_photo)
    CircleImageView circleImageView;
    @BindView(R.id.user_page_tv_name)
    TextView tv_name;
    @BindView(R.id.user_page_tv_state)
    TextView tv_state;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.user_page_tv_autograph)
    TextView tv_autograph;
    @BindView(R.id.user_page_tv_address)
    TextView tv_address;
    @BindView(R.id.user_page_tv_age)
    TextView tv_age;
    @BindView(R.id.user_page_tv_school)
    TextView tv_school;
    @BindView(R.id.user_page_tv_like)
    TextView tv_like;
    @BindView(R.id.user_page_tv_match)
    TextView tv_match;
    @BindView(R.id.user_page_tv_collection)
    TextView tv_collection;
    @BindView(R.id.user_page_tv_fan)
    TextView tv_fan;
    @BindView(R.id.user_page_tv_follow)
    TextView tv_follow;
    @BindView(R.id.user_page_viewPager)
    ViewPager userPageViewPager;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_private_letter)
    TextView tv_private_letter;
    /**
     * Not bound by annotation; initPopupWindow fills these two from the popup layout, and
     * showMemberDetails writes to them, so the popup has to be built before the member details
     * arrive.
     */
    TextView tvBlacklist;
    ImageView iv_blacklist;
    /**
     * 0 means not blacklisted, any other value means blacklisted; seeded from is_block in
     * showMemberDetails and then flipped between 0 and 1 after each successful blacklist request.
     */
    int blackNum;

    @BindView(R.id.iv_background)
    ImageView ivbackground;
    @BindView(R.id.user_page_lay_follow)
    LinearLayout ll_follow;
    @BindView(R.id.user_page_lay_fan)
    LinearLayout ll_fan;

    PopupWindow popupWindow;
    private FragmentManager fragmentManager;
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Parallel to titles: fragment i is shown under titles.get(i), so both lists must be changed
     * together at the same index, as getUserMatch does.
     */
    private List<Fragment> ulist;
    private List<String> titles = new ArrayList<>();
    /**
     * Id used for the details, matches, report and blacklist requests; taken from the "member_id"
     * extra, or the logged-in user's id when the extra is absent.
     */
    private int memberid;
    /**
     * Null until getMemberDetails succeeds; the click handlers that read it return early while it
     * is null.
     */
    private UserModel data;
    private MemberModel memberModel;
    private int isClick = 0;
    private boolean is_master;
    private int index;
    /**
     * Parsed from member_type in showMemberDetails and used to pick the badge style for 0 to 3.
     */
    private int type;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_page;
    }

    @Override
    public void init() {
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
        // True for the viewer's own page, which hides the menu icon and the function row (follow
        // and private letter).
        is_master = getIntent().getBooleanExtra("is_master", false);
        if (is_master) {
            ivFunction.setVisibility(View.INVISIBLE);
            llFunc.setVisibility(View.GONE);
        } else {
            ivFunction.setVisibility(View.VISIBLE);
            llFunc.setVisibility(View.VISIBLE);
        }
        // From Lollipop on, the window draws behind a transparent status bar so the header image
        // reaches the top edge; setToolBar repeats these flags while scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Starts the details and match requests; the popup built next supplies the blacklist views
        // that the details response writes to.
        initResource();
        initPopupWindow();
        fragmentManager = getSupportFragmentManager();
        ulist = new ArrayList<>();
        // The pager starts with one tab; getUserMatch may later put a second tab in front of it.
        titles.add("喜欢");
        ulist.add(new UserLikeFragment());
        userPageViewPager.setCurrentItem(0);
        // The adapter reads ulist and titles directly on each call, so inserting into those lists
        // and calling notifyDataSetChanged is enough to show a new page.
        userPageViewPager.setAdapter(pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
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
            @Nullable
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Builds the tabs from the adapter's page titles; reflexFixed then narrows each tab to its
        // text.
        tab.setupWithViewPager(userPageViewPager);
        reflexFixed(tab);
        tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null) return;
                // isClick is counted in the success callbacks, once per change of the follow
                // state. finish only looks at whether the count is odd.
                if (data.getIs_follow() == 0) {
                    // Only the request is sent here; the success callback updates data and the
                    // label.
                    put_follow(data.getId());
                } else {
                    del_follow(data.getId());
                }
            }
        });

        tv_private_letter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data == null) return;
                Intent intent = new Intent(UserPageActivity.this, PrivateLetterDetailsActivity.class);
                intent.putExtra("name", data.getNickname());
                // The string form of uu_id is the same key saveUser writes into ChatMember.id, so
                // the letter screen can look up this member's nickname and avatar.
                intent.putExtra("id", "" + data.getUu_id());
                startActivity(intent);
            }
        });
    }

    /**
     * 保存用户信息
     */
    private void saveUser() {
        // Looks up the first ChatMember whose id is the string form of uu_id. With no match a new
        // object is filled and copied in; otherwise the stored object is updated, so repeat visits
        // refresh the same record instead of adding another. Each write runs inside a transaction,
        // and the instance is closed at the end.
        Realm realm = Realm.getDefaultInstance();
        ChatMember member = realm.where(ChatMember.class).equalTo("id", "" + data.getUu_id()).findFirst();
        if (member == null) {
            ChatMember member1 = new ChatMember();
            realm.beginTransaction();
            member1.setId("" + data.getUu_id());
            member1.setMember_id(data.getId());
            member1.setNickname(data.getNickname());
            member1.setAvatar(data.getImage());
            realm.copyToRealm(member1);
            realm.commitTransaction();
        } else {
            realm.beginTransaction();
            member.setId("" + data.getUu_id());
            member.setMember_id(data.getId());
            member.setNickname(data.getNickname());
            member.setAvatar(data.getImage());
            realm.commitTransaction();
        }
        realm.close();
    }

    /**
     * Posted to the tab's message queue so it runs after layout, when the tab views have widths.
     * Child 0 of the TabLayout is treated as the strip of tab views. For each tab, the private
     * textView field is read by reflection to get the title's width. Because the try block wraps
     * the whole loop, a missing field stops the remaining tabs as well.
     */
    public static void reflexFixed(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {//拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    for (int j = 0; j < mTabStrip.getChildCount(); j++) {
                        View tabView = mTabStrip.getChildAt(j);
                        //拿到tabView的textView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Zero padding means the tab's content is exactly the text once its width
                        // equals the text width.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet; measure(0, 0)
                        // uses UNSPECIFIED specs and yields the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        // Example: a 360px tab holding 96px of text gives margins of (360 - 96) /
                        // 2 = 132, so 132 + 96 + 132 still takes up 360px, and the indicator spans
                        // only the 96px text.
                        int getMargin = (tabView.getWidth() - width) / 2;
                        int dip = ViewUtil.px2dip(tabLayout.getContext(), getMargin);
                        Log.e("fhxxMargin", "text" + width + "" + "  tab " + tabView.getWidth() + " get" + getMargin + " 间距" + dip);
                        //用左右外边距把tab收窄到文字宽度，不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = getMargin;
                        params.rightMargin = getMargin;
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

    private void initResource() {
        // Both requests use this id, so it has to be set before they start.
        memberid = getIntent().getIntExtra("member_id", UserUtil.getUserInfo().getId());
        getMemberDetails();
        getUserMatch(1);
    }

    /**
     * Called from showMemberDetails, so the scroll listener exists only after the details have
     * loaded and data is set.
     */
    private void setToolBar() {
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black_282828));
        ctb.setTitleEnabled(false);
        ctb.setExpandedTitleGravity(Gravity.CENTER);
        ctb.setCollapsedTitleGravity(Gravity.CENTER);
        ctb.setExpandedTitleColor(Color.WHITE);
        ctb.setCollapsedTitleTextColor(Color.WHITE);
        layoutAppbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offsets run from 0 (expanded) to totalScrollRange (collapsed). The toolbar
                // background is white, with alpha scaled by offset / range: with an opaque color
                // and offset 100 of 400, alpha is (int) 63.75 = 63.
                int offset = Math.abs(verticalOffset);//0~totalScrollRange
                toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.bg_color), Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange()));
                if (offset < appBarLayout.getTotalScrollRange() / 2) {//还没渐变完
                    // First half of the scroll, where the toolbar and its row fade out. With range
                    // 400, the half is 200, so offset 100 gives (200 - 100) / 200 = 0.5 and offset
                    // 0 gives 1. The name is cleared and the back text shown.
                    toolbar.setAlpha((appBarLayout.getTotalScrollRange() / 2 - offset * 1f) / (appBarLayout.getTotalScrollRange() / 2));
                    rlToolbar.setAlpha((appBarLayout.getTotalScrollRange() / 2 - offset * 1f) / (appBarLayout.getTotalScrollRange() / 2));
                    tvName.setText("");
                    tvLeft.setVisibility(View.VISIBLE);
                    // The own page keeps the menu hidden.
                    ivFunction.setVisibility(is_master ? View.INVISIBLE : View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = UserPageActivity.this.getWindow();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                } else if (offset > appBarLayout.getTotalScrollRange() / 2) {//已经渐变完了
                    float alpha = (offset - appBarLayout.getTotalScrollRange() / 2) * 1f / (appBarLayout.getTotalScrollRange() / 2);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = UserPageActivity.this.getWindow();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                        // Adds the light-status-bar flag so status icons turn dark over the now
                        // white bar; the first branch sets the flags without it.
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    toolbar.setAlpha(alpha);
                    tvName.setText(data.getNickname());
                    tvLeft.setVisibility(View.INVISIBLE);
                    ivFunction.setVisibility(View.INVISIBLE);
                    rlToolbar.setAlpha(alpha);
                }
            }
        });
    }

    /**
     * 按比例缩放颜色的透明度，颜色本身固定为白色
     */
    public int changeAlpha(int color, float fraction) {
        // Only the alpha of the given color is used, and the result is always white. Example:
        // alpha 255 and fraction 0.5 give (int) 127.5 = 127, so the result is argb(127, 255, 255,
        // 255).
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, 255, 255, 255);
    }

    private void getMemberDetails() {
        // The loading indicator is shown when the request starts and hidden after the details are
        // rendered or when it fails; on failure data stays null and the header is not filled.
        HttpClient.getInstance().get_member(memberid, new NormalHttpCallBack<ResponseModel<UserModel>>() {
            @Override
            public void onStart() {
                show_loading();
            }

            @Override
            public void onSuccess(ResponseModel<UserModel> model) {
                showMemberDetails(model.getData());
                hide_loading();
            }

            @Override
            public void onFail(String message) {
                hide_loading();
            }
        });
    }

    private void showMemberDetails(UserModel data) {
        // The order matters: setToolBar installs the scroll listener, data is stored for the click
        // handlers and saveUser, then the record is saved and the views are filled.
        setToolBar();
        this.data = data;
        saveUser();
        blackNum = data.getIs_block();
        // Sets the popup's blacklist icon and label to match the server's is_block.
        if (data.getIs_block() == 0) {
            iv_blacklist.setImageResource(R.mipmap.ic_unblacklist);
            tvBlacklist.setText("加入黑名单");
        } else {
            iv_blacklist.setImageResource(R.mipmap.ic_blacklist);
            tvBlacklist.setText("已加入黑名单");
        }
        // Goes through the string form of member_type; text that is not an integer throws
        // NumberFormatException. A value outside 0 to 3 leaves the badge as the layout defines it.
        type = Integer.parseInt("" + data.getMember_type());
        if (type == 0) {
            tv_type.setVisibility(View.GONE);
        } else if (type == 1) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setBackground(getResources().getDrawable(R.drawable.bg_282828_round_r5));
            tv_type.setTextColor(getResources().getColor(R.color.yellow_fed000));
            tv_type.setText("穿搭达人");

        } else if (type == 2) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setBackground(getResources().getDrawable(R.drawable.bg_red_round_r10));
            tv_type.setTextColor(getResources().getColor(R.color.white));
            tv_type.setText("认证品牌");
        } else if (type == 3) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setBackground(getResources().getDrawable(R.drawable.bg_yellow2_round_r5));
            tv_type.setTextColor(getResources().getColor(R.color.black_282828));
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
        tv_fan.setText("" + data.getFan_qty());
        // The own page shows follow_qty, and another member's page shows to_follow_qty.
        if(is_master){
            tv_follow.setText("" + data.getFollow_qty());
        }else{
            tv_follow.setText("" + data.getTo_follow_qty());
        }
        ivbackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Image URLs are IMG_HOST + the stored key + a size suffix: "-background750" for the
        // header, "-avatar200" for the avatar.
        Glide.with(this).load(MyApplication.IMG_HOST + data.getBackground() + "-background750").into(ivbackground);
        // Same labelling as status(): is_follow 0 shows the follow label, otherwise been_follow
        // picks the one-way or mutual label.
        if (data.getIs_follow() == 0) {
            tv_status.setText("关注");
            tv_status.setBackground(getResources().getDrawable(R.drawable.bg_yellow_round_r5));
        } else {
            tv_status.setBackground(getResources().getDrawable(R.drawable.bg_f5f5f5_round_r5));
            if (data.getBeen_follow() == 0) {
                tv_status.setText("已关注");
            } else {
                tv_status.setText("相互关注");
            }
        }
        circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(MyApplication.IMG_HOST + data.getImage() + "-avatar200").into(circleImageView);

        // Both list screens receive data's id, which is fixed when the details load.
        ll_fan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserPageActivity.this, FollowHimActivity.class);
                intent.putExtra("member_id", data.getId());
                startActivity(intent);
            }
        });

        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserPageActivity.this, HimFollowActivity.class);
                intent.putExtra("member_id", data.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the follow request. On success, is_follow becomes 1 and the label is redrawn; isClick
     * grows only if the state really changed, so a repeated follow does not change the parity.
     * Failures go to UserUtil.fail with no local change.
     */
    private void put_follow(int id) {
        HttpClient.getInstance().put_follow(id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<Void> model) {
                // Only is_follow is set locally. been_follow keeps its value from the last
                // load, which decides between the two followed labels.
                if (data.getIs_follow() == 0) {
                    isClick++;
                }
                data.setIs_follow(1);
                status();
            }

            @Override
            public void onFail(String message) {
                UserUtil.fail(UserPageActivity.this, message);
            }
        });
    }

    /**
     * Mirror of put_follow: on success, is_follow becomes 0, and isClick grows only when it was
     * non-zero before.
     */
    private void del_follow(int id) {
        HttpClient.getInstance().del_follow(id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> model) {
                if (data.getIs_follow() != 0) {
                    isClick++;
                }
                data.setIs_follow(0);
                status();
            }

            @Override
            public void onFail(String message) {
                UserUtil.fail(UserPageActivity.this, message);
            }
        });
    }

    /**
     * Redraws the follow button from data: is_follow 0 gives the follow label on a yellow
     * background; otherwise grey, with been_follow 0 for the one-way label and any other value for
     * the mutual one. finish compares against these label texts.
     */
    private void status() {
        if (data.getIs_follow() == 0) {
            tv_status.setText("关注");
            tv_status.setBackground(getResources().getDrawable(R.drawable.bg_yellow_round_r5));
        } else {
            tv_status.setBackground(getResources().getDrawable(R.drawable.bg_f5f5f5_round_r5));
            if (data.getBeen_follow() == 0) {
                tv_status.setText("已关注");
            } else {
                tv_status.setText("相互关注");
            }
        }
    }

    private void initPopupWindow() {
        // The sheet is inflated once and reused for every showing; touches outside dismiss it.
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_userpage_sharing, null, false);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);
        TextView cancel = popView.findViewById(R.id.dialog_userpage_tv_diss);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        LinearLayout layReport = popView.findViewById(R.id.dialog_userpage_lay_report);
        layReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserPageActivity.this, ReportingUsersActivity.class);
                // The report screen gets memberid, which is available before the details load.
                intent.putExtra("to_member_id", memberid);
                startActivity(intent);
            }
        });

        LinearLayout layBlack = popView.findViewById(R.id.dialog_userpage_lay_black);
        tvBlacklist = popView.findViewById(R.id.tv_blacklist);
        iv_blacklist = popView.findViewById(R.id.iv_blacklist);
        layBlack.setOnClickListener(v -> {
            // The request carries only memberid, not the current state. On success blackNum flips
            // (0 to 1 or 1 to 0), then the icon, label and toast follow the new value and the
            // sheet closes. On failure nothing local changes and the sheet stays open.
            HttpClient.getInstance().blacklist(memberid, new NormalHttpCallBack<ResponseModel<Void>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(ResponseModel<Void> model) {
                    blackNum = blackNum == 0 ? 1 : 0;
                    if (blackNum == 0) {
                        iv_blacklist.setImageResource(R.mipmap.ic_unblacklist);
                        ToastUtil.show("移出黑名单成功");
                        tvBlacklist.setText("加入黑名单");
                    } else {
                        iv_blacklist.setImageResource(R.mipmap.ic_blacklist);
                        ToastUtil.show("拉入黑名单成功");
                        tvBlacklist.setText("已加入黑名单");
                    }
                    popupWindow.dismiss();
                }

                @Override
                public void onFail(String message) {
                    UserUtil.fail(UserPageActivity.this, message);
                }
            });
        });


        LinearLayout lay_copy = popView.findViewById(R.id.lay_copy);
        lay_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) return;
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the member's share link on the clipboard: SHARE_MEMBER +
                // "?device=0&member_id=" + id, the same URL the share buttons send.
                ClipData mClipData = ClipData.newPlainText("text", MyApplication.SHARE_MEMBER + "?device=0&member_id=" + data.getId());
                cm.setPrimaryClip(mClipData);
                ToastUtil.show("复制成功");
            }
        });

        LinearLayout lay_wechat = popView.findViewById(R.id.lay_wechat);
        lay_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) return;
                // Each share button builds the same title, nickname line, avatar thumbnail URL and
                // link; only the SHARE_MEDIA target differs between them.
                String title = "我在衣型给你分享了一个潮流博主！";
                String desc = "昵称 ：" + data.getNickname();
                String uri = MyApplication.IMG_HOST + data.getImage() + "-avatar200";
                String shareUrl = MyApplication.SHARE_MEMBER + "?device=0&member_id=" + data.getId();
                ShareUtil.share(SHARE_MEDIA.WEIXIN, UserPageActivity.this, title, desc, uri, shareUrl, new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Log.i("Share", "start");
                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Log.i("Share", "result" + platform.toString());
                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Log.i("Share", "error");
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Log.i("Share", "cancel");
                    }
                });
                // The sheet closes as soon as the share is started, without waiting for the
                // listener, which only logs.
                popupWindow.dismiss();
            }
        });

        LinearLayout lay_pengyouquan = popView.findViewById(R.id.lay_pengyouquan);
        lay_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) return;
                String title = "我在衣型给你分享了一个潮流博主！";
                String desc = "昵称 ：" + data.getNickname();
                String uri = MyApplication.IMG_HOST + data.getImage() + "-avatar200";
                String shareUrl = MyApplication.SHARE_MEMBER + "?device=0&member_id=" + data.getId();
                // Same content as the button above, sent to the WEIXIN_CIRCLE target.
                ShareUtil.share(SHARE_MEDIA.WEIXIN_CIRCLE, UserPageActivity.this, title, desc, uri, shareUrl, new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Log.i("Share", "start");
                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Log.i("Share", "result" + platform.toString());
                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Log.i("Share", "error");
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Log.i("Share", "cancel");
                    }
                });
                popupWindow.dismiss();
            }
        });

        LinearLayout lay_weibo = popView.findViewById(R.id.lay_weibo);
        lay_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) return;
                String title = "我在衣型给你分享了一个潮流博主！";
                String desc = "昵称 ：" + data.getNickname();
                String uri = MyApplication.IMG_HOST + data.getImage() + "-avatar200";
                String shareUrl = MyApplication.SHARE_MEMBER + "?device=0&member_id=" + data.getId();
                // Same content, sent to the SINA target.
                ShareUtil.share(SHARE_MEDIA.SINA, UserPageActivity.this, title, desc, uri, shareUrl, new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Log.i("Share", "start");
                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Log.i("Share", "result" + platform.toString());
                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Log.i("Share", "error");
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Log.i("Share", "cancel");
                    }
                });
                popupWindow.dismiss();
            }
        });

        LinearLayout lay_qq = popView.findViewById(R.id.lay_qq);
        lay_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) return;
                String title = "我在衣型给你分享了一个潮流博主！";
                String desc = "昵称 ：" + data.getNickname();
                String uri = MyApplication.IMG_HOST + data.getImage() + "-avatar200";
                String shareUrl = MyApplication.SHARE_MEMBER + "?device=0&member_id=" + data.getId();
                // Same content, sent to the QQ target.
                ShareUtil.share(SHARE_MEDIA.QQ, UserPageActivity.this, title, desc, uri, shareUrl, new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Log.i("Share", "start");
                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Log.i("Share", "result" + platform.toString());
                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Log.i("Share", "error");
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Log.i("Share", "cancel");
                    }
                });
                popupWindow.dismiss();
            }
        });

        LinearLayout lay_qq_zore = popView.findViewById(R.id.lay_qq_zore);
        lay_qq_zore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) return;
                String title = "我在衣型给你分享了一个潮流博主！";
                String desc = "昵称 ：" + data.getNickname();
                String uri = MyApplication.IMG_HOST + data.getImage() + "-avatar200";
                String shareUrl = MyApplication.SHARE_MEMBER + "?device=0&member_id=" + data.getId();
                // Same content, sent to the QZONE target.
                ShareUtil.share(SHARE_MEDIA.QZONE, UserPageActivity.this, title, desc, uri, shareUrl, new UMShareListener() {
                    /**
                     * @descrption 分享开始的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Log.i("Share", "start");
                    }

                    /**
                     * @descrption 分享成功的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Log.i("Share", "result" + platform.toString());
                    }

                    /**
                     * @descrption 分享失败的回调
                     * @param platform 平台类型
                     * @param t 错误原因
                     */
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Log.i("Share", "error");
                    }

                    /**
                     * @descrption 分享取消的回调
                     * @param platform 平台类型
                     */
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Log.i("Share", "cancel");
                    }
                });
                popupWindow.dismiss();
            }
        });
    }

    private void showPopWindow() {
        // Must run before showAtLocation so the layout flag is in place when the window is added;
        // the sheet is then shown at the bottom with no offset.
        fitPopupWindowOverStatusBar(true);
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.activity_match_details_, null);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * From Lollipop on, sets PopupWindow's private mLayoutInScreen field by reflection so the
     * window is laid out against the whole screen, status bar area included. If the field is
     * missing or inaccessible, the error is printed and the popup keeps its default layout.
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissPopWindow() {
        // Dismisses only while the sheet is showing.
        if (popupWindow.isShowing() && popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Back action; going through finish lets the follow result be reported.
     */
    public void exit(View view) {
        finish();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The "follow" extra is read from the button text: true for either followed label, false
        // otherwise, including before the details load.
        if(tv_status.getText().equals("已关注") || tv_status.getText().equals("相互关注")){
            intent.putExtra("follow", true);
        }else{
            intent.putExtra("follow", false);
        }
        // 点击次数为奇数时关注状态才有变化
        if (isClick % 2 == 1) {
            // Example: follow then unfollow gives isClick 2, so no result is set and the caller
            // gets the default RESULT_CANCELED; follow, unfollow, follow gives 3, so RESULT_OK
            // with follow true is returned.
            setResult(RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Opens the report, blacklist and share sheet.
     */
    public void right(View view) {
        showPopWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void getUserMatch(int page) {
        // Asks for one page of this member's matches, with a page size of "15" and the page number
        // sent as strings; it is called only for page 1. A failure is ignored and the pager keeps
        // its single tab.
        HttpClient.getInstance().get_usermatch(memberid, "15", "" + page, new NormalHttpCallBack<ResponseModel<PageData<UserMatchModel>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<PageData<UserMatchModel>> model) {
                // Only a non-empty first page adds the match tab. It is inserted at index 0 of
                // both lists so the titles stay aligned with the fragments.
                if (model.getData().getData() != null && model.getData().getData().size() > 0) {
                    titles.add(0, "穿搭");
                    ulist.add(0, new UserMatchFragment());
                    // The adapter is set again and the tabs rebuilt so the new first page appears;
                    // since the tab views are new, reflexFixed runs again to narrow them.
                    userPageViewPager.setAdapter(pagerAdapter);
                    tab.setupWithViewPager(userPageViewPager);
                    pagerAdapter.notifyDataSetChanged();
                    reflexFixed(tab);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }
}
