/*
 * Shows one image full screen, read either from a remote url or from a local file path according
 * to the "type" extra, and can save a remote image to external storage. init starts a timer that
 * hides the progress bar after 5000 ms, while a successful remote load hides it sooner. save
 * checks storage permission, then runs DownloadPictureService on a new thread and reports through
 * a callback with toasts. The save control is shown only for type 0.
 */
package com.solvovia.xs.view.activity.message;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.umeng.analytics.MobclickAgent;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.service.DownloadCallBack;
import com.solvovia.xs.app.service.DownloadPictureService;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.view.activity.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CheckPictureActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    PhotoView photoView;
    @BindView(R.id.tv_left)
    ImageView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    private String url;

    @Override
    public void init() {
        setLightMode_();
        // The delayed hide covers loads that neither succeed nor report back, so the bar cannot
        // spin forever.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                progressbar.setVisibility(View.GONE);
            }
        };
        handler.postDelayed(runnable, 5000);
        url = getIntent().getStringExtra("url");
        int type = getIntent().getIntExtra("type", 0);
        // Types 0 and 3 treat url as a remote address; any other type, for example 1, treats it as
        // a file path and loads without a listener, so only the timer hides the bar then.
        if (type == 0 || type == 3) {
            Glide.with(this).load(url).placeholder(R.mipmap.icon_image_background).error(R.mipmap.icon_image_background)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on and show the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Returning false still lets Glide set the resource into photoView
                            // after this code has set it and hidden the bar.
                            photoView.setImageDrawable(resource);
                            progressbar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(photoView);
        } else {
            Glide.with(this).load(new File(url)).placeholder(R.mipmap.icon_image_background).
                    error(R.mipmap.icon_image_background).into(photoView);
        }

        if (type == 0) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the control's space in the layout while hiding it.
            tvRight.setVisibility(View.INVISIBLE);
        }
    }

    public void exit(View view) {
        finish();
    }

    public void save(View view) {
        final List<String> permissions = new ArrayList<>();
            // On Android 6.0 and later without storage permission, this call only requests it with
            // code 1 and saves nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(CheckPictureActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1);
            } else {
                // The path drops MyApplication.IMG_HOST from the front of url, so url must start
                // with it: IMG_HOST followed by "a/b.jpg" saves as yixing/pic/a/b.jpg. A url
                // shorter than IMG_HOST makes substring throw.
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "yixing" + File.separator +
                        "pic" + File.separator + url.substring(MyApplication.IMG_HOST.length()));
                if (file.exists()) {
                    ToastUtil.show("图片已存在：yixing/pic");
                } else {
                    ToastUtil.show("正在保存");
                    final File mFile = new File(Environment.getExternalStorageDirectory() + File.separator + "yixing" + File.separator +
                            "pic" + File.separator + url.substring(MyApplication.IMG_HOST.length()));
                    DownloadCallBack callBack = new DownloadCallBack() {
                        @Override
                        public void onDownLoadSuccess() {
                            // A media-scan broadcast makes the new file visible to gallery apps.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mFile.getPath()))));
                            ToastUtil.show("图片保存至:yixing/pic");
                        }

                        @Override
                        public void onDownLoadFailed() {
                            ToastUtil.show("保存失败");
                        }
                    };
                    DownloadPictureService loadImageTask = new DownloadPictureService(
                            url, getApplicationContext(),
                            0, 0, mFile, callBack);
                    // Each save starts its own thread, keeping the download off the main thread.
                    new Thread(loadImageTask).start();
                }
            }
    }

    private void setLightMode_() {
        // On Android 6.0 and later, the window draws the status bar background itself,
        // translucency is turned off and the bar is painted black; older versions keep the theme's
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics SDK can time each visit to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_check_picture;
    }
}
