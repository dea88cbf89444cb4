/*
 * Connects AuthorityChatActivity's annotated fields to views in its layout and sends clicks on the
 * emoji and picture views to its onClick. Each lookup is required, so a missing id or a view of
 * the wrong type throws during binding instead of leaving a null field. unbind undoes all of it
 * and may run only once, with the target reference as the guard.
 */
package com.solvovia.xs.view.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunhapper.spedittool.view.SpEditText;
import com.solvovia.xs.R;
import com.solvovia.xs.base.emoji.emoji.EmojiconMenu;

public class AuthorityChatActivity_ViewBinding implements Unbinder {
    private AuthorityChatActivity target;

    private View emojiView;
    private View pictureView;

    @UiThread
    public AuthorityChatActivity_ViewBinding(AuthorityChatActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthorityChatActivity_ViewBinding(final AuthorityChatActivity target, View source) {
        this.target = target;

        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
        target.etChat = Utils.findRequiredViewAsType(source, R.id.et_chat, "field 'etChat'", SpEditText.class);
        View view;
        // The same view is kept in emojiView so unbind can later remove its listener.
        view = Utils.findRequiredView(source, R.id.emoji, "field 'emoji' and method 'onClick'");
        target.emoji = Utils.castView(view, R.id.emoji, "field 'emoji'", LinearLayout.class);
        emojiView = view;
        // The debouncing listener ignores further clicks until the one it accepted has been posted
        // back, so a fast double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.picture, "field 'picture' and method 'onClick'");
        target.picture = Utils.castView(view, R.id.picture, "field 'picture'", LinearLayout.class);
        pictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.emojiMenu = Utils.findRequiredViewAsType(source, R.id.emoji_menu, "field 'emojiMenu'", EmojiconMenu.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthorityChatActivity target = this.target;
        // Clearing target before anything else makes a second unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvTitle = null;
        target.rvChat = null;
        target.etChat = null;
        target.emoji = null;
        target.picture = null;
        target.emojiMenu = null;
        target.smartRefresh = null;

        // Removing the listeners stops the saved views from holding the activity after unbinding.
        emojiView.setOnClickListener(null);
        emojiView = null;
        pictureView.setOnClickListener(null);
        pictureView = null;
    }
}
