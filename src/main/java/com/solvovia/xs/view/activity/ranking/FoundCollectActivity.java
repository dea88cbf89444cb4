/*
 * Form for creating or editing a collection folder. A "type" extra of 0 means a new folder; any
 * other value prefills the title and description from extras, keeps the folder's "group_id", and
 * shows the delete button. confirm rejects an empty title, then calls folder_add, with an empty
 * group id to create and the folder's id to edit. On success it returns the title and description
 * with RESULT_OK. delete removes the folder by group_id and also returns RESULT_OK.
 */
package com.solvovia.xs.view.activity.ranking;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.MatchFolderModel;
import com.solvovia.xs.view.activity.SwipeActivity;

public class FoundCollectActivity extends SwipeActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.bt_delete)
    Button btDelete;

    private MatchFolderModel data;
    /**
     * title and desc are overwritten by confirm with the trimmed field text and then sent back in
     * the result. group_id is the string form of the integer extra.
     */
    private String title, desc, group_id;
    private int type;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_found_collect;
    }

    @Override
    public void init() {
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
        type = getIntent().getIntExtra("type", 0);
        // Only type 0 counts as create; every other value follows the edit path.
        if (type == 0) {
            tvTitle.setText("新建收藏夹");
        } else {
            tvTitle.setText("编辑收藏夹");
            // A missing "group_id" extra becomes "0".
            group_id = String.valueOf(getIntent().getIntExtra("group_id", 0));
            title = getIntent().getStringExtra("title");
            desc = getIntent().getStringExtra("desc");
            etTitle.setText(title);
            etDesc.setText(desc);
            btDelete.setVisibility(View.VISIBLE);
        }
    }

    public void exit(View view) {
        finish();
    }

    public void confirm(View view) {
        // Both fields are trimmed first, so a title of only spaces becomes "" and is rejected by
        // StringUtil.isEmpty.
        title = etTitle.getText().toString().trim();
        desc = etDesc.getText().toString().trim();
        if (StringUtil.isEmpty(title)) {
            ToastUtil.show("标题不能为空");
        } else {
            if (type == 0) {
                // The empty second argument is the group id, and the same endpoint serves create
                // and edit. Only the id and the success message differ.
                HttpClient.getInstance().folder_add(desc, "", title, new NormalHttpCallBack<ResponseModel<Void>>() {
                    @Override
                    public void onSuccess(ResponseModel<Void> result) {
                        Intent intent = new Intent();
                        intent.putExtra("title", title);
                        intent.putExtra("desc", desc);
                        setResult(RESULT_OK, intent);
                        ToastUtil.show("新建成功");
                        finish();
                    }

                    // The failure message is shown, and the screen stays open.
                    @Override
                    public void onFail(String msg) {
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onStart() {

                    }
                });
            } else {
                // Sends the id read in init so the server updates that folder instead of creating
                // one.
                HttpClient.getInstance().folder_add(desc, group_id, title, new NormalHttpCallBack<ResponseModel<Void>>() {
                    @Override
                    public void onSuccess(ResponseModel<Void> result) {
                        Intent intent = new Intent();
                        intent.putExtra("title", title);
                        intent.putExtra("desc", desc);
                        setResult(RESULT_OK, intent);
                        ToastUtil.show("修改成功");
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the form stays open with the entered text, so the user can
                        // retry.
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        }
    }



    /**
     * group_id is only set in edit mode, which is also the only mode where the delete button is
     * made visible.
     */
    public void delete(View view) {
        HttpClient.getInstance().folder_del(group_id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> result) {
                Intent intent = new Intent();
                // The intent carries no extras, so on a delete the caller gets RESULT_OK without a
                // title or description.
                setResult(RESULT_OK, intent);
                ToastUtil.show("删除成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtil.show(msg);
            }

            @Override
            public void onStart() {

            }
        });
    }
}
