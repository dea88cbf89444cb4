/*
 * Lets the user send a written report about another member. The member id comes from the launching
 * intent. A tap on submit checks the text and posts it, and a confirmation dialog built at start
 * is shown once the server accepts the report. initView must run after ButterKnife.bind because it
 * attaches a listener to the bound submit view. initDialog runs before that listener is set, so
 * the dialog exists before any request can succeed. Confirming the dialog clears the text and
 * closes the screen.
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

public class ReportingUsersActivity extends SwipeActivity {

    @BindView(R.id.et_feedback_report)
    EditText et_feedback;                   // 输入反馈内容的editext
    @BindView(R.id.tv_submission_report)
    TextView tv_submission;                     // 提交反馈的button

    private static int to_member_id;
    private static String type = "3";
    private Dialog myDialog;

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
        return R.layout.activity_reporting_users;
    }

    private void initView(){
        initDialog();
        // Read once at start; a missing extra gives 0, which is then sent as the reported member.
        to_member_id = getIntent().getIntExtra("to_member_id", 0);
        tv_submission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means text made only of spaces counts as empty and shows the
                // toast instead of posting.
                if(et_feedback.getText().toString().trim().length() == 0){
                    Toast.makeText(ReportingUsersActivity.this, "举报反馈不能为空", Toast.LENGTH_LONG).show();
                }else {
                    post_feedback();
                }
            }
        });
    }

    private void initDialog(){
        // The dialog view is inflated without a parent, and its confirm button is looked up in
        // that view, not in the activity layout.
        View v = getLayoutInflater().inflate(R.layout.dialog_report, null);
        myDialog = new MyDialog(this, 0, 0, v, R.style.DialogTheme);
        myDialog.setCancelable(true);
        TextView dialog_tv_confirm = v.findViewById(R.id.dialog_report_tv_confirm);
        dialog_tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm closes the dialog, empties the field and ends the activity, so this
                // screen is left this way only after a successful send.
                myDialog.dismiss();
                et_feedback.getText().clear();
                finish();
            }
        });
    }

    private void post_feedback(){
        String content = et_feedback.getText().toString().trim();
        // The posted content is trimmed the same way as the check, so the server gets the text
        // that passed it; onStart shows the loading view before the request runs.
        HttpClient.getInstance().post_feedbackuser(content, 3, to_member_id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {
                show_loading();
            }

            @Override
            public void onSuccess(ResponseModel<Void> data) {
                // The dialog is shown only on success, and only while the screen is still open. On
                // failure the loading view is hidden, the error is shown in a toast, and the typed
                // text stays for another try.
                if (!isFinishing()) {
                    myDialog.show();
                }
                hide_loading();
            }

            @Override
            public void onFail(String error) {
                hide_loading();
                Toast.makeText(ReportingUsersActivity.this, error, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void exit(View view){
        finish();
    }
}
