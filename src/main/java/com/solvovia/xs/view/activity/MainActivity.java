/*
 * Hosts the four pages in one container and switches between them with hide and show, so each page
 * keeps its state once created. init binds the tabs, opens the page from the launch intent, asks
 * for the pop-up advert and starts a 30-second chat ping loop that onDestroy stops. setFragment is
 * the one route for page changes, whether from tab taps, init or onNewIntent. It asks page for a
 * cached or restored fragment, then updates current and the tab highlights. The advert image is
 * sized on a worker thread, and the dialog is added back on the UI thread.
 */
package com.solvovia.xs.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.solvovia.xs.R;
import com.solvovia.xs.XSIM.IMSocketClient;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.ve.MoveWindowModel;
import com.solvovia.xs.view.activity.base.BaseActivity;
import com.solvovia.xs.view.dialog.AdvertisementsDialog;
import com.solvovia.xs.view.fragment.find.FindFragment;
import com.solvovia.xs.view.fragment.message.MessageFragment;
import com.solvovia.xs.view.fragment.mine.MineFragment;
import com.solvovia.xs.view.fragment.ve.VEFragment;

/**
 * The launcher: four pages (0 home, 1 discover, 2 messages, 3 me) behind a bottom tab bar;
 * the "page" extra picks the page to show.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cache indexed by page number; a slot stays null until page creates or finds that page.
     */
    private final Fragment[] fragments = new Fragment[4];
    private TextView[] tabs;
    /**
     * -1 means no page is shown yet; setFragment uses it to tell the first call from later ones.
     */
    private int current = -1;
    /*聊天心跳，每 30 秒一次*/
    private final Handler handler = new Handler();
    private final Runnable ping = new Runnable() {
        @Override
        public void run() {
            IMSocketClient.getInstance().sendPing();
            // Reposts itself, so a single post starts a loop that runs until removeCallbacks is
            // called.
            handler.postDelayed(this, 30000);
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void init() {
        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_find),
                findViewById(R.id.tv_tab_message), findViewById(R.id.tv_tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Defaults to page 0 when the launch intent has no page extra.
        setFragment(getIntent().getIntExtra("page", 0));
        get_config_common();
        // 已登录用户打开应用时连接聊天服务器
        if (UserUtil.getUserInfo() != null && !MyApplication.IS_CONNECT) {
            IMSocketClient.getInstance().connectSocket();
        }
        // The first ping is scheduled 30 s after init, and it is posted even when no connection
        // was started above.
        handler.postDelayed(ping, 30000);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending ping so the loop stops with the activity and the Handler no longer
        // holds it.
        handler.removeCallbacks(ping);
        super.onDestroy();
    }

    /**
     * 首页弹窗: the promotion window, shaped like its picture (read off the main thread).
     */
    private void get_config_common() {
        HttpClient.getInstance().get_config_common(new NormalHttpCallBack<ResponseModel<MoveWindowModel>>() {
            @Override
            public void onSuccess(ResponseModel<MoveWindowModel> model) {
                final MoveWindowModel bean = model.getData();
                // Without advert data there is no worker thread and no dialog.
                if (bean == null) {
                    return;
                }
                new Thread(() -> {
                    try {
                        // The ratio is wh[0] divided by wh[1] as a double, turned to text; for
                        // example, 600 and 900 give "0.6666666666666666".
                        int[] wh = AdvertisementsDialog.getImgWH(MyApplication.IMG_HOST + bean.getImage() + "-match536");
                        runOnUiThread(() -> {
                            // The worker may finish after the activity is destroyed, and in that
                            // case the dialog is not added.
                            if (!isDestroyed()) {
                                getSupportFragmentManager().beginTransaction()
                                        .add(new AdvertisementsDialog(bean, String.valueOf((double) wh[0] / wh[1])), "advertisement")
                                        .commitAllowingStateLoss();
                            }
                        });
                    } catch (Exception e) {
                        // Any exception while sizing the image only prints the trace, and no
                        // dialog is shown.
                        e.printStackTrace();
                    }
                }).start();
            }

            @Override
            public void onFail(String message) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);
        // Without a page extra, the current page stays as it is.
        if (intent.hasExtra("page")) {
            setFragment(intent.getIntExtra("page", 0));
        }
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by reference against the four tabs; its position in the array
        // is the page index.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                setFragment(i);
            }
        }
    }

    /**
     * Shows page index and hides the others; each page is created the first time it is shown.
     */
    public void setFragment(int index) {
        // The "me" page needs a user: a guest is sent to login, as MineFragment does.
        if (index == 3 && !UserUtil.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            // If a page is already showing, the guest stays on it and only the login screen opens.
            if (current != -1) {
                return;
            }
            // On the first call, such as a guest launch with page 3, home is shown underneath the
            // login screen instead.
            index = 0;
        }
        Fragment next = page(index);
        // Also skips the page that is already current, so repeated taps on the same tab do
        // nothing.
        if (next == null || index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment f : fragments) {
            // Only added fragments can be hidden; slots that were created but not yet added are
            // skipped.
            if (f != null && f != next && f.isAdded()) {
                transaction.hide(f);
            }
        }
        if (next.isAdded()) {
            transaction.show(next);
        } else {
            // The tag "page" plus the index is what page looks up after the activity is recreated.
            transaction.add(R.id.fl_main, next, "page" + index);
        }
        // Allowing state loss lets the switch go through even after state has been saved, for
        // example when called from onNewIntent.
        transaction.commitAllowingStateLoss();
        // current is set right away, although the transaction is carried out later.
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    /**
     * Returns null for an index outside 0 to 3; otherwise returns the cached, restored or newly
     * created fragment for that slot.
     */
    private Fragment page(int index) {
        if (index < 0 || index >= fragments.length) {
            return null;
        }
        if (fragments[index] == null) {
            // After recreation, the fragment manager may already hold the page under its tag;
            // reusing it avoids a second copy in the container.
            Fragment f = getSupportFragmentManager().findFragmentByTag("page" + index);
            if (f == null) {
                switch (index) {
                    case 0:
                        f = new VEFragment();
                        break;
                    case 1:
                        f = new FindFragment();
                        break;
                    case 2:
                        f = new MessageFragment();
                        break;
                    case 3:
                        f = new MineFragment();
                        break;
                    default:
                        return null;
                }
            }
            // The slot is filled here, but the fragment is not added yet; setFragment adds it.
            fragments[index] = f;
        }
        return fragments[index];
    }
}
