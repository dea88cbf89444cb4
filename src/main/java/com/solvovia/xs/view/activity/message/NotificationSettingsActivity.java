package com.solvovia.xs.view.activity.message;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.button.SwitchButton;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.SwipeActivity;

/**
 * Screen with five push-notification switches. Each switch mirrors one server flag, where 1 means
 * on and 0 means off.
 */
public class NotificationSettingsActivity extends SwipeActivity {

    @BindView(R.id.sb_fans)
    SwitchButton sbFans;
    @BindView(R.id.sb_comment)
    SwitchButton sbComment;
    @BindView(R.id.sb_like_collect)
    SwitchButton sbLikeCollect;
    @BindView(R.id.sb_at)
    SwitchButton sbAt;
    @BindView(R.id.sb_top)
    SwitchButton sbTop;

    /**
     * These hold the values loaded from the server. Every request sends the on-screen states of
     * all five switches.
     */
    private int isFan;
    private int isComment;
    private int isLike;
    private int isAt;
    private int isTop;

    /**
     * Records which switch was touched last: 1 fans, 2 comment, 3 @, 4 like/collect, 5 top, and -1
     * before any touch. Each request keeps the value it was sent with, and its onFail uses that
     * to choose which switch to flip back.
     */
    private int current = -1;

    /** True while a failed request flips its switch back, so that flip sends nothing. */
    private boolean reverting;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notification_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSwipeAnyWhere(true);
        // The field is cleared after the setter runs, so it ends up false whatever the setter
        // stored.
        swipeAnyWhere = false;// 不允许全屏右滑
        getSetting();
    }

    // 获取设置
    private void getSetting() {
        HttpClient.getInstance().get_notification(new NormalHttpCallBack<ResponseModel<MemberModel>>() {
            @Override
            public void onStart() {
                show_loading();
            }

            @Override
            public void onSuccess(ResponseModel<MemberModel> model) {
                hide_loading();
                // Only the value 1 counts as on. Any other number leaves the switch off.
                isFan = model.getData().getIs_push_fan();
                sbFans.setChecked(isFan == 1);
                isComment = model.getData().getIs_push_comment();
                sbComment.setChecked(isComment == 1);
                isAt = model.getData().getIs_push_pu();
                sbAt.setChecked(isAt == 1);
                isLike = model.getData().getIs_push_likefollow();
                sbLikeCollect.setChecked(isLike == 1);
                isTop = model.getData().getIs_push_top();
                sbTop.setChecked(isTop == 1);
                // The listeners are attached only after the five setChecked calls above, so none
                // of this class's listeners see the initial states.
                initSB();
            }

            @Override
            public void onFail(String msg) {
                hide_loading();
                UserUtil.fail(NotificationSettingsActivity.this, msg);
            }
        });
    }

    // 设置接口
    private void setNotification(final int is_push_fan, final int is_push_comment,
                                 final int is_push_likefollow, final int is_push_pu,
                                 final int is_push_top) {
        final int which = current;
        // All five flags are always sent together as decimal strings, in the order fan, comment,
        // likefollow, pu, top. For example, turning fans off with the rest on sends
        // "0","1","1","1","1".
        HttpClient.getInstance().set_notification(is_push_fan + "", is_push_comment + "",
                is_push_likefollow + "", is_push_pu + "", is_push_top + "", new NormalHttpCallBack<ResponseModel<Void>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseModel<Void> model) {
                    }

                    @Override
                    public void onFail(String msg) {
                        // Undo the local toggle of whichever switch `current` named when the
                        // request was sent. The other switches were not changed, so they still
                        // match the server.
                        reverting = true;
                        switch (which) {
                            case 1:// 粉丝
                                sbFans.setChecked(!sbFans.isChecked());
                                break;
                            case 2:// 评论
                                sbComment.setChecked(!sbComment.isChecked());
                                break;
                            case 3:// @我
                                sbAt.setChecked(!sbAt.isChecked());
                                break;
                            case 4:// 点赞、收藏
                                sbLikeCollect.setChecked(!sbLikeCollect.isChecked());
                                break;
                            case 5:// 热门
                                sbTop.setChecked(!sbTop.isChecked());
                                break;
                        }
                        reverting = false;
                        UserUtil.fail(NotificationSettingsActivity.this, msg);
                    }
                });
    }

    /**
     * Sends the on-screen states of all five switches; the @ switch maps to the is_push_pu
     * argument, which is fourth in the call.
     */
    private void sendSwitches() {
        if (reverting) {
            return;
        }
        setNotification(sbFans.isChecked() ? 1 : 0, sbComment.isChecked() ? 1 : 0,
                sbLikeCollect.isChecked() ? 1 : 0, sbAt.isChecked() ? 1 : 0, sbTop.isChecked() ? 1 : 0);
    }

    /**
     * Each listener records its switch number, then sends all five switches, its own with its new
     * value.
     */
    private void initSB() {
        sbFans.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                current = 1;
                sendSwitches();
            }
        });

        sbComment.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                current = 2;
                sendSwitches();
            }
        });

        sbAt.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                current = 3;
                sendSwitches();
            }
        });

        sbLikeCollect.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                current = 4;
                sendSwitches();
            }
        });

        sbTop.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                current = 5;
                sendSwitches();
            }
        });
    }

    public void exit(View view) {
        finish();
    }
}
