/*
 * Shows a publishing guide fetched from the server and then leads on to the photo picker. init
 * starts the request; on success show_guide fills the title, text and image, and on failure the
 * layout's defaults stay. bt_next turns the "show_publish_intro" preference off, then opens
 * MediaActivity either directly or after storage permission is granted through request code 1.
 * This screen finishes once the picker has been started.
 */
package com.solvovia.xs.view.activity.publish;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.SharedPreferencesUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.find.PublishGuideModel;
import com.solvovia.xs.view.activity.base.BaseActivity;
import com.solvovia.xs.view.activity.publish.choose_photo.MediaActivity;

/**
 * 发布指南：shown while "show_publish_intro" is true; bt_next turns it off and opens the picker.
 */
public class PulishGuideActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_image)
    ImageView ivImage;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pulish_guide;
    }

    @Override
    public void init() {
        get_guide();
    }

    /**
     * show_loading and hide_loading bracket the request, and both outcomes hide the spinner.
     */
    private void get_guide() {
        HttpClient.getInstance().get_guide(new NormalHttpCallBack<ResponseModel<PublishGuideModel>>() {
            @Override
            public void onStart() {
                show_loading();
            }

            @Override
            public void onSuccess(ResponseModel<PublishGuideModel> model) {
                hide_loading();
                show_guide(model.getData());
            }

            @Override
            public void onFail(String msg) {
                // The layout's own title stays; the button still works.
                hide_loading();
                ToastUtil.show(msg);
            }
        });
    }

    private void show_guide(PublishGuideModel guide) {
        // A response without data leaves the layout untouched.
        if (guide == null) return;
        // The title is replaced only by a non-empty value, while the content is always replaced,
        // with "" used for null.
        if (!TextUtils.isEmpty(guide.getTitle())) tvTitle.setText(guide.getTitle());
        tvContent.setText(guide.getContent() == null ? "" : guide.getContent());
        // The image is made visible only when a path is given; for example, a path "a.png" is
        // loaded from MyApplication.IMG_HOST + "a.png".
        if (!TextUtils.isEmpty(guide.getImage())) {
            ivImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(MyApplication.IMG_HOST + guide.getImage()).into(ivImage);
        }
    }

    @OnClick({R.id.tv_left, R.id.bt_next})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            // The flag is saved before the permission check, so the guide stays off even if
            // storage access is then denied.
            case R.id.bt_next:
                // 不再显示指南
                SharedPreferencesUtil.getInstance().saveBoolean("show_publish_intro", false);
                // Same gate as the callers: storage permission first (request code 1).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is the value onRequestPermissionsResult matches; below
                    // Android 6.0 the check is skipped and the picker opens at once.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {
                    toMedia();
                }
                break;
        }
    }

    private void toMedia() {
        startActivity(new Intent(this, MediaActivity.class));
        // Finishing here keeps the guide off the back stack, so leaving the picker does not return
        // to it.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults, as from an interrupted request, counts as a denial; only the
            // first entry is checked because a single permission was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toMedia();
            } else {
                ToastUtil.show("请开启存储权限");
            }
        }
    }
}
