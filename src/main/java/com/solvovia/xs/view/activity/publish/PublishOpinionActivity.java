/*
 * Lets the user write a question, attach up to nine pictures picked through MediaActivity, and
 * post it. paths and keys are parallel lists shared by the adapter callbacks, onActivityResult and
 * putProblem. Every change adds or removes at the same positions in both, so each local path shown
 * in the grid stays paired with the upload key sent to the server. Publishing checks for text and
 * network, builds a JSON array from keys, and closes the screen with RESULT_OK once the server
 * accepts.
 */
package com.solvovia.xs.view.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ClickUtil;
import com.solvovia.xs.app.utils.NetWorkUtil;
import com.solvovia.xs.app.utils.PermissionUtil;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.view.activity.base.BaseActivity;
import com.solvovia.xs.view.activity.publish.choose_photo.MediaActivity;
import com.solvovia.xs.view.adapter.PublishOpinionAdapter;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 提问：a new post on the discussion board (text and up to 9 pictures); RESULT_OK once it is sent.
 */
public class PublishOpinionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.rv_picture)
    RecyclerView rvPicture;

    /**
     * Matched in onActivityResult to recognise the picker's answer.
     */
    private static final int REQUEST_PHOTOS = 111;
    /** Local paths shown in the grid; keys holds the upload key of each, same order. */
    private ArrayList<String> paths = new ArrayList<>();
    private ArrayList<String> keys = new ArrayList<>();
    private PublishOpinionAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_publish_opinion;
    }

    @Override
    public void init() {
        // Three columns; nested scrolling is off so the grid moves with its parent instead of
        // scrolling on its own.
        rvPicture.setLayoutManager(new GridLayoutManager(this, 3));
        rvPicture.setNestedScrollingEnabled(false);
        // The adapter is given this same paths list, so calling notifyDataSetChanged after
        // changing it is enough to redraw.
        mAdapter = new PublishOpinionAdapter(this, paths);
        mAdapter.setOnItemClickListener(new PublishOpinionAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemLongClick(View v, int pos) {
                // A long press removes the picture.
                if (pos < paths.size()) {
                    // Removing the same index from keys keeps the lists aligned; for example,
                    // removing pos 1 from three pictures leaves the old items 0 and 2 in both.
                    paths.remove(pos);
                    keys.remove(pos);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onClick(View v, int pos) {
                // Only the add tile (pos == image count) opens the picker.
                if (pos == paths.size() && paths.size() < 9) {
                    // When PermissionUtil.requestStorage returns false, the picker is not opened
                    // on this tap.
                    if (!PermissionUtil.requestStorage(PublishOpinionActivity.this)) {
                        return;
                    }
                    Intent intent = new Intent(PublishOpinionActivity.this, MediaActivity.class);
                    intent.putExtra("add", true);
                    // The picker is limited to the free slots, so with 4 pictures it may return at
                    // most 5.
                    intent.putExtra("max", 9 - paths.size());
                    startActivityForResult(intent, REQUEST_PHOTOS);
                }
            }
        });
        rvPicture.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker reports uploaded pictures with result code 1001.
        if (requestCode == REQUEST_PHOTOS && resultCode == 1001 && data != null) {
            ArrayList<String> uris = data.getStringArrayListExtra("uris");
            ArrayList<String> images = data.getStringArrayListExtra("images");
            // Results are taken only when both lists arrive with equal length, so paths and keys
            // cannot drift out of step; otherwise the whole result is dropped.
            if (uris != null && images != null && uris.size() == images.size()) {
                paths.addAll(uris);
                keys.addAll(images);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_publish})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_publish:
                // Validation uses the trimmed text, so input made only of spaces counts as empty.
                if (StringUtil.isEmpty(etDesc.getText().toString().trim())) {
                    ToastUtil.show("请输入问题内容");
                    return;
                }
                if (!NetWorkUtil.isNetworkAvailable(this)) {
                    ToastUtil.show("请检查网络是否可用");
                    return;
                }
                // putProblem runs only when ClickUtil.isFastClick() returns true.
                if (ClickUtil.isFastClick()) {
                    putProblem();
                }
                break;
        }
    }

    /** reply_id "0" makes a new post; images is a JSON array of upload keys, "" when none. */
    private void putProblem() {
        String images = "";
        // With no pictures, images stays ""; with keys k1 and k2 it becomes ["k1","k2"].
        if (!keys.isEmpty()) {
            JSONArray array = new JSONArray();
            for (String key : keys) {
                array.put(key);
            }
            images = array.toString();
        }
        HttpClient.getInstance().putProblem("0", etDesc.getText().toString().trim(), images, 0,
                new NormalHttpCallBack<ResponseModel<Void>>() {
                    @Override
                    public void onStart() {
                        show_loading();
                    }

                    @Override
                    public void onSuccess(ResponseModel<Void> model) {
                        hide_loading();
                        ToastUtil.show("发布成功");
                        // RESULT_OK tells a caller that started this screen for a result that a
                        // post was created.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the screen stays open with its text and pictures, so publish
                        // can be tapped again.
                        hide_loading();
                        ToastUtil.show(msg);
                    }
                });
    }
}
