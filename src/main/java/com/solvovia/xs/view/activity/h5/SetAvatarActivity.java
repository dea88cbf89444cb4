/*
 * Shows an image passed in by URI in a square crop view and uploads the file behind that URI,
 * handing the stored key back to the caller. init puts the image in the cropper and starts
 * fetching an upload token in the background. confirm waits until that token has arrived, then
 * upload compresses the file and sends it with QiniuUtil. On a successful upload the key from the
 * server response goes back as the "key" extra with RESULT_OK and the screen closes. Compression
 * or upload failures only hide the loading indicator and show a toast.
 */
package com.solvovia.xs.view.activity.h5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;

import com.isseiaoki.simplecropview.CropImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.FileUtil;
import com.solvovia.xs.app.utils.ImageUpload.ImageCompressUtil;
import com.solvovia.xs.app.utils.ImageUpload.QiniuUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.view.activity.base.BaseActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAvatarActivity extends BaseActivity {
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;

    /**
     * Parsed from the "uri" string extra in init; confirm turns it into a file path for upload.
     */
    private Uri uri;
    /**
     * Upload token, set asynchronously by getToken. It stays null until a request succeeds, and
     * confirm will not upload while it is null.
     */
    private String token;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_set_avatar;
    }

    @Override
    public void init() {
        setLightMode();
        // Started before the cropper is set up so the request runs while the user crops; its
        // callback fills token later.
        getToken();
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        uri = Uri.parse(getIntent().getStringExtra("uri"));
        cropImageView.setImageURI(uri);
    }

    /**
     * Stores the response data in token. The start and failure callbacks do nothing, so a failed
     * request leaves token unchanged and confirm requests it again.
     */
    private void getToken() {
        HttpClient.getInstance().get_qiniu_token(new NormalHttpCallBack<ResponseModel<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<String> models) {
                token = models.getData();
            }

            @Override
            public void onFail(String errorMsg) {

            }
        });
    }

    /**
     * Compresses the image at path, then uploads the compressed file. The loading indicator shown
     * here is hidden on every finishing branch of both callbacks: compress error, upload failure,
     * JSON error and upload success.
     */
    private void upload(String path) {
        show_loading();
        ImageCompressUtil.from(this)
                .load(path)
                .execute(new ImageCompressUtil.OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        // The object name is the MD5 of the current millisecond time followed by
                        // whatever FileUtil.getImageType returns for the compressed file's path.
                        QiniuUtil.getInstance().upload(file,
                                QiniuUtil.getInstance().md5(String.valueOf(System.currentTimeMillis()))
                                        + FileUtil.getImageType(file.getPath()),
                                token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        // Only a successful response is read, and the "key" field
                                        // it returns, not the locally built name, is what goes
                                        // back to the caller.
                                        if (info.isOK()) {
                                            try {
                                                Intent intent = new Intent();
                                                intent.putExtra("key", response.getString("key"));
                                                // The result is set before finish so the caller
                                                // receives RESULT_OK together with the key extra.
                                                setResult(Activity.RESULT_OK, intent);
                                                hide_loading();
                                                finish();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                hide_loading();
                                            }
                                        } else {
                                            hide_loading();
                                            ToastUtil.show("上传失败");
                                        }
                                    }
                                }, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        hide_loading();
                        ToastUtil.show("压缩失败");
                    }
                });

    }

    /**
     * 设置状态栏为黑色
     */
    @Override
    public void setLightMode() {
        // Below API 23 the window keeps its default status bar. Drawing system bar backgrounds
        // must be on and translucency off for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏为黑色
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }


    /**
     * Closes without setting a result, so the caller sees the default RESULT_CANCELED.
     */
    public void exit(View view) {
        finish();
    }

    /**
     * If the token has not arrived yet, this re-requests it and asks the user to retry instead of
     * waiting for it.
     */
    public void confirm(View view) {
        if (token == null) {
            getToken();
            ToastUtil.show("获取上传凭证失败，请重试");
            return;
        }
        upload(FileUtil.getRealFilePath(this, uri));
    }
}
