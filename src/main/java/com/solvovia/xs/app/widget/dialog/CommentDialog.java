/*
 * Shows a comment input dialog with a text field and an at-icon. Its views are bound in onCreate,
 * so the setters and getters here work only after the dialog has been created, normally by show().
 * Callers read the typed text through getEditText. Closing it by the back key or by dismiss first
 * hides the soft keyboard.
 */
package com.solvovia.xs.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovia.xs.R;

public class CommentDialog extends Dialog {

    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_at)
    ImageView tvAt;
    private Context context;
    private boolean isSecondComment;

    public CommentDialog(Context context) {
        this(context, R.style.inputDialog);
        this.context = context;
    }

    public CommentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setHint(String hint) {
        etComment.setHint(hint);
    }

    /**
     * The flag runs opposite to visibility: true hides the icon with GONE, and false shows it.
     */
    public void setAt(boolean at) {
        if (at) {
            tvAt.setVisibility(View.GONE);
        } else {
            tvAt.setVisibility(View.VISIBLE);
        }
    }

    public void setComment(String comment) {
        // Unlike setHint, this puts a fixed reply label in front of the given text; for example, a
        // comment of "Tom" shows as that label followed by "Tom".
        etComment.setHint("回复:" + comment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_match_edit_comment);
        // Binding must come after setContentView, because the views are looked up in the window
        // once the layout has been inflated.
        ButterKnife.bind(this);
        initListener();
    }

    public void clean() {
        etComment.setText("");
    }

    public EditText getEditText() {
        return etComment;
    }

    public ImageView getImageView() {
        return tvAt;
    }

    private void initListener() {
        OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Close the dialog on the first back key press
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dismiss();
                }
                // Returning false leaves the event unconsumed, so the dialog's own back handling
                // still runs after dismiss.
                return false;
            }
        };
        setOnKeyListener(keylistener);
    }

    @Override
    public void dismiss() {
        android.view.View view = getCurrentFocus();
        // EditText is a TextView, so a focused comment field has its keyboard hidden here while
        // its window token is still valid, before super.dismiss removes the window.
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    public interface OnCommitListener {
        void onCommit(EditText etComment);
    }

    private OnCommitListener listener;

    public void setOnCommitListener(OnCommitListener listener) {
        this.listener = listener;
    }

}
