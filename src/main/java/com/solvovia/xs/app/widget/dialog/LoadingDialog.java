/*
 * Builds a non-cancelable loading dialog from a layout with a text, an image and a progress wheel.
 * Callers can switch between the wheel and the image while they update the text. The view fields
 * are filled only when dialog() runs, so setLoadingText and setStatue need it to have run first.
 */
package com.solvovia.xs.app.widget.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvovia.xs.R;

public class LoadingDialog extends BaseDialogFragment {

    ImageView image;
    TextView loading_content;

    ProgressBar progress_wheel;

    @Override
    protected Dialog dialog() {
        Dialog dialog = getBaseDialog(R.style.loading_dialog);
        // Back presses and outside touches do not close it, so the calling code has to dismiss it.
        dialog.setCancelable(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading,null,false);
        loading_content = view.findViewById(R.id.dialog_text);
        image = view.findViewById(R.id.image);
        progress_wheel = view.findViewById(R.id.progress_wheel);
        dialog.setTitle(null);
        dialog.setContentView(view);
        return dialog;
    }

    public void setLoadingText(String s) {
        loading_content.setText(s);
    }

    public void setLoadingText(String s,boolean statue) {
        setLoadingText(s);
        setStatue(statue);
    }

    public void setStatue(boolean statue){
        // true shows the image and hides the wheel, and false does the reverse.
        progress_wheel.setVisibility(statue ? View.GONE : View.VISIBLE);
        image.setVisibility(statue ? View.VISIBLE : View.GONE);
    }

    public void show(FragmentManager manager) {
        // Uses the class name as the fragment tag.
        show(manager, getClass().getName());
    }
}
