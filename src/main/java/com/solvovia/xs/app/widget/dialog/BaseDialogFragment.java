package com.solvovia.xs.app.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Window;

/** Base for dialog fragments: a subclass builds its dialog in dialog(), usually from getBaseDialog(theme). */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Called from onCreateDialog, so the fragment is attached and getContext() is set.
     */
    protected abstract Dialog dialog();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return dialog();
    }

    /**
     * A plain dialog in the given theme, without a title and with a transparent window, so the
     * content view draws its own background.
     */
    protected Dialog getBaseDialog(int themeResId) {
        Dialog dialog = new Dialog(getContext(), themeResId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
