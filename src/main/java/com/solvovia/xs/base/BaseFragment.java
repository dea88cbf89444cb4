/*
 * Base for fragments that inflates the subclass layout, keeps one EventBus subscriber registered
 * until onDestroy, and manages a single reusable loading dialog. The dialog is built lazily on the
 * first show_loading call and reused while the field is set. hide_loading discards it, so the next
 * show rebuilds it with fresh options.
 */
package com.solvovia.xs.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvovia.xs.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * Holds only the most recent object passed to registerEventBus. An earlier one is no longer
     * tracked, so onDestroy does not unregister it.
     */
    Object subscriber;

    protected Dialog dialog;
    /**
     * Wall-clock time of the latest show; hide_loading resets it to 0.
     */
    protected long dialog_mills;


    /*布局初始化*/
    protected abstract int layout_id();
    /*数据初始化*/
    protected abstract void init_Data();
    /*控件初始化*/
    protected void init_view(){}

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment machinery attaches the returned view, not this
        // call.
        return inflater.inflate(layout_id(), container, false);
    }

    @Override
    public void onDestroy() {
        unRegisterEventBus();
        super.onDestroy();
    }

    protected void registerEventBus(Object obj) {
        if (obj == null)return;
        subscriber = obj;
        EventBus.getDefault().register(obj);
    }

    protected void unRegisterEventBus() {
        // Skips the call when nothing was registered or the subscriber is already unregistered.
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void show_loading(boolean cancelable, boolean flag_msg, boolean flag_progress
            , String msg, boolean third) {
        // Options are applied only when the dialog is built. While it exists, later calls ignore
        // their arguments and just re-show it. The fragment must be attached, since getActivity()
        // supplies the context.
        if (dialog == null) {
            dialog = third ? new Dialog(getActivity(), R.style.Loading_dim) : new Dialog(getActivity(), R.style.Loading);
            dialog.setContentView(R.layout.cell_loading);
            dialog.findViewById(R.id.rl_loading).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses without clearing the field, so the next show_loading re-shows this
                    // same dialog with its old settings.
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
        show_loading(false, false, true, null, true);
    }

    public void show_loading(boolean flag_progress) {
        show_loading(false, false, flag_progress, null, true);
    }

    public void hide_loading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
            dialog_mills = 0;
        }
    }

    public long get_dialog_mills() {
        return dialog_mills;
    }
}
