/*
 * Base activity whose onCreate fixes the setup order: status bar styling, layout from
 * getLayoutResId, ButterKnife binding, then the init hook. It also holds a loading dialog that is
 * created lazily, reused while set and dropped by hide_loading, with dialog_mills recording when
 * it was last shown.
 */
package com.solvovia.xs.view.activity.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvovia.xs.R;

import butterknife.ButterKnife;

/**
 * Shared base for screens: sets the layout, binds its views, then runs init(); one reusable
 * loading dialog and a white status bar with dark icons.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * getClass() resolves to the concrete subclass, so each screen gets its own tag.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Dialog dialog;
    protected long dialog_mills;
    protected BaseActivity act;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = this;
        setLightMode();
        setContentView(getLayoutResId());
        // Binding must follow setContentView so the views exist, and init runs afterwards so
        // subclasses see bound fields.
        ButterKnife.bind(this);
        init();
    }

    public abstract int getLayoutResId();

    public void init() {
    }

    public void show_loading(boolean cancelable, boolean flag_msg, boolean flag_progress, String msg, boolean third) {
        // Arguments take effect only on creation, and third picks the dimmed style. Once the
        // dialog is built, calls merely re-show it.
        if (dialog == null) {
            dialog = third ? new Dialog(this, R.style.Loading_dim) : new Dialog(this, R.style.Loading);
            dialog.setContentView(R.layout.cell_loading);
            dialog.findViewById(R.id.rl_loading).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses without nulling the field or resetting dialog_mills, so a later
                    // show_loading reuses this dialog.
                    dialog.dismiss();
                }
            });
            TextView loading_msg = dialog.findViewById(R.id.tv_loading);
            loading_msg.setTextColor(Color.WHITE);
            loading_msg.setText(msg);
            loading_msg.setVisibility(flag_msg ? View.VISIBLE : View.GONE);
            ProgressBar loading_progress = dialog.findViewById(R.id.progress_bar);
            loading_progress.setVisibility(flag_progress ? View.VISIBLE : View.GONE);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog_mills = System.currentTimeMillis();
            dialog.show();
        }
    }

    public void show_loading() {
        // Not cancelable, no message, spinner shown, dimmed style.
        show_loading(false, false, true, null, true);
    }

    public void show_loading(boolean flag_progress) {
        show_loading(false, false, flag_progress, null, true);
    }

    public void hide_loading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the field makes the next show_loading build a new dialog with new options.
            dialog = null;
            dialog_mills = 0;
        }
    }

    public long get_dialog_mills() {
        return dialog_mills;
    }

    public void setLightMode() {
        // Below API 23 the window is left unchanged.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
            //设置状态栏黑色字体
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.WHITE);
            // setSystemUiVisibility replaces all visibility flags, leaving only the light status
            // bar flag set.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

}
