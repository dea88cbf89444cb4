/*
 * Lets the user submit a text report about one match. The send button checks that the text is not
 * blank and posts it, and on success a confirmation dialog appears that closes the screen once it
 * is confirmed. The match id comes from the "match_id" extra when the views are set up.
 */
package com.solvovia.xs.view.activity.ranking;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.dialog.MyDialog;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.view.activity.SwipeActivity;

public class ReportActivity extends SwipeActivity  {

    @BindView(R.id.et_feedback_report)
    EditText et_feedback;
    @BindView(R.id.tv_submission_report)
    TextView tv_submission;
    /**
     * Built once in initDialog and shown only by post_feedback's success callback.
     */
    private Dialog myDialog;
   private static String type = "1";
   /**
    * Static, so the value belongs to the class and each new screen overwrites it in initView.
    */
   private static int matchid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_report;
    }

    private void initView() {
        initDialog();
       // Falls back to 0 when the extra is absent.
       matchid=getIntent().getIntExtra("match_id",0);
        tv_submission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty.
                if (et_feedback.getText().toString().trim().length() == 0) {
                    Toast.makeText(ReportActivity.this, "举报反馈不能为空", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    post_feedback();
                }
            }
        });

    }

    private void initDialog() {
        //创建并加载布局
        View viewDialog = getLayoutInflater().inflate(R.layout.dialog_report, null);
        //创建对话框
        myDialog = new MyDialog(ReportActivity.this, 0, 0, viewDialog, R.style.DialogTheme);
        //点击屏幕或物理返回键，dialog消失
        myDialog.setCancelable(true);
        //确认按钮
        viewDialog.findViewById(R.id.dialog_report_tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before finish keeps the dialog from staying attached to a closing
                // window.
                myDialog.dismiss();
                et_feedback.getText().clear();
                finish();
            }
        });

    }
    //举报反馈
    private void post_feedback() {
        String content = et_feedback.getText().toString().trim();
        // Sends the trimmed text with a fixed 1 and the match id read in initView.
        HttpClient.getInstance().post_feedback(content,1,matchid, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {
                // show_loading and hide_loading pair up across onStart and both outcome callbacks.
                show_loading();
            }

            @Override
            public void onSuccess(ResponseModel<Void> data) {
                // The dialog appears only on success, and only while the screen is still open. On
                // failure the loading indicator hides and the input is kept.
                if (!isFinishing()) {
                    myDialog.show();
                }
                hide_loading();
            }

            @Override
            public void onFail(String msg) {
                hide_loading();
            }

        });

    }
    /**
     * Closes without sending.
     */
    public void exit(View view) {
        finish();
    }
}
