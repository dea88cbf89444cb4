/*
 * Shows a match's share poster full screen and lets the user save it to external storage. onCreate
 * sizes the image view, reads the match id from the intent and requests the poster. On success the
 * plain image URL goes into urlList and a resized variant is drawn. Saving goes through merge,
 * which either asks for write permission or starts a background download. The permission result
 * calls merge again and then closes the screen.
 */
package com.solvovia.xs.view.activity.ranking;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.service.DownloadCallBack;
import com.solvovia.xs.app.service.DownloadPictureService;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.find.SharePosterModel;
import com.solvovia.xs.view.activity.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SharePosterActivity extends BaseActivity {
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.private_letter_tv_right)
    TextView tv_right;
    /**
     * Static, so it holds the id from the most recently created instance; it is 0 when the intent
     * has no match_id.
     */
    private static int matchid = 0;
    private List<SharePosterModel> sharePosterModels = new ArrayList<>();
    private RelativeLayout.LayoutParams params;
    private List<String> urlList;
    /**
     * Index into urlList of the poster to save; it keeps its default 0, the first URL.
     */
    private int currentPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        int width =  ViewUtil.getScreenWidth(this);
        // The view is as wide as the screen and four thirds of that high, with integer division
        // first: a 1080 px width gives 1080 / 3 * 4 = 1440, and 1081 also gives 1440.
        params = new RelativeLayout.LayoutParams(width, width / 3 * 4);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        iv_share.setLayoutParams(params);
        iv_share.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        matchid = getIntent().getIntExtra("match_id", 0);
        getSharePoster();
        urlList = new ArrayList<>();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_share_poster;
    }

    public void getSharePoster() {
        HttpClient.getInstance().share_poster(matchid, new NormalHttpCallBack<ResponseModel<SharePosterModel>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<SharePosterModel> data) {
                setSharePoster(data.getData());
            }
            @Override
            public void onFail(String error) {
                // On failure no URL is added, so save returns at once.
                UserUtil.fail(SharePosterActivity.this, error);
            }
        });
    }

    public void setSharePoster(SharePosterModel data) {
            // urlList keeps the URL without the size suffix, so saving downloads that file while
            // the view shows the -match536 variant.
            urlList.add(MyApplication.IMG_HOST + data.getImage());
            Glide.with(this).load(MyApplication.IMG_HOST + data.getImage()+"-match536").into(iv_share);
    }

    public void exit(View view) {
        finish();
    }

    //保存分享图
    public void save(View view) {
        // finish runs once merge returns with storage permission held. The download uses the
        // application context and its own thread, not this screen.
        if (urlList.isEmpty()) {
            return;
        }
        merge();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the one merge passes to requestPermissions. Only a grant of the single write
        // permission re-runs merge, which now takes the download branch, and a denial leaves the
        // screen open.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            merge();
            finish();
        }
    }
    //检查存储权限后下载图片
    private void merge() {

        // Built as a list and turned into an array because requestPermissions takes a String
        // array.
        final ArrayList<String> permissions = new ArrayList<>();
        // Below Android M the permission is granted at install, so it downloads directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                requestPermissions(permissions.toArray(new String[permissions.size()]), 1);

            } else {
                // The file name is the URL with the IMG_HOST prefix cut off, placed under
                // yixing/share in external storage: for IMG_HOST followed by p/a.jpg the file is
                // yixing/share/p/a.jpg.
                File newFile = new File(Environment.getExternalStorageDirectory() + File.separator + "yixing" + File.separator + "share" + File.separator + urlList.get(currentPicture).substring(MyApplication.IMG_HOST.length()));
                // An existing file is not downloaded again; the toast only reports where it is.
                if (newFile.exists()) {
                    ToastUtil.show("图片已存在：yixing/share");
                } else {
                    final File mFile = newFile;
                    ToastUtil.show("正在保存");
                    DownloadPictureService downloadPictureService = new DownloadPictureService(urlList.get(currentPicture), this.getApplicationContext(), 0, 0, newFile, new DownloadCallBack() {
                        @Override
                        public void onDownLoadSuccess() {
                            // The media scan broadcast makes the saved file visible to other apps
                            // such as the gallery; this can happen after the screen has already
                            // finished.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mFile.getPath()))));
                            ToastUtil.show("图片保存至:yixing/share");
                        }

                        @Override
                        public void onDownLoadFailed() {
                            ToastUtil.show("下载失败");

                        }
                    });
                    new Thread(downloadPictureService).start();
                }

            }
    }

}
