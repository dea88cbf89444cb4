/*
 * First step of profile setup, where the user picks an avatar and types a nickname before moving
 * on. onCreate requests a Qiniu upload token. Picking an image compresses it, uploads it under a
 * hashed time-based name, and keeps the returned key in upload_key, which then drives the avatar
 * preview. showGoState and the tv_go click share one rule, a non-empty upload_key plus a non-blank
 * nickname, and tv_go passes both values to UserInformationActivity2 in a bundle. The back key is
 * swallowed, so the screen cannot be left that way.
 */
package com.solvovia.xs.view.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.CompressUtils;
import com.solvovia.xs.app.utils.FileUtil;
import com.solvovia.xs.app.utils.ImageUpload.QiniuUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.view.activity.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.OnCompressListener;

public class UserInformationActivity1 extends BaseActivity {

    @BindView(R.id.iv_head)
    CircleImageView iv_head;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_go)
    TextView tv_go;
    /**
     * Request code for the image pick started from iv_head; the result is matched against it in
     * onActivityResult.
     */
    private int REQUEST_PHOTO = 111;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_information1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token request starts here, and upload later reads whatever token holds when
        // compression finishes.
        initview();
        getToken();
    }

    private void initview() {
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputes the button's look on every keystroke.
                showGoState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * The button looks active only when an avatar key exists and the nickname is non-empty. This
     * reads the field's trimmed text, so spaces alone count as empty.
     */
    private void showGoState() {
        String str = et_name.getText().toString().trim();
        if ((upload_key.length() > 0) && (str.length() > 0)) {
            tv_go.setBackground(getResources().getDrawable(R.drawable.bg_yellow_round_r10));
            tv_go.setTextColor(getResources().getColor(R.color.black_282828));

        } else {
            tv_go.setBackground(getResources().getDrawable(R.drawable.bg_e6e6e6_round_r10));
            tv_go.setTextColor(getResources().getColor(R.color.gray_B5B5B5));
        }
    }

    @OnClick({R.id.iv_head, R.id.tv_go})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, REQUEST_PHOTO);
                break;
            case R.id.tv_go:
                String str = et_name.getText().toString().trim();
                // Same check as showGoState, so the button only proceeds when it looks active.
                if ((upload_key.length() > 0) && (str.length() > 0)) {
                    Intent intent1 = new Intent(this, UserInformationActivity2.class);
                    Bundle bundle = new Bundle();
                    // Sends the upload key, not a full URL, under "imageurl" together with the
                    // trimmed nickname, all wrapped in a bundle under "data".
                    bundle.putString("imageurl", upload_key);
                    bundle.putString("nickname", str);
                    intent1.putExtra("data", bundle);

                    startActivity(intent1);
                } else {
                    ToastUtil.show("请完善资料");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, meaning any result other than RESULT_OK, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PHOTO) {
                // 拿到图片
                Uri uri = data.getData();
                // The content Uri is turned into a file path because the compression step takes a
                // list of File objects.
                String imagePath = FileUtil.getRealFilePath(this, uri);
                upload(imagePath);
                // Runs before the asynchronous upload finishes, so it reflects the previous
                // upload_key; the upload callback calls it again once the new key is set.
                showGoState();
            }
        }
    }

    private void showImage(String imagePath) {
        Bitmap bm = getLocalBitmap(imagePath);
        iv_head.setImageBitmap(bm);
    }

    /**
     * Decodes the file at the given path and returns null on an I/O error; try-with-resources
     * closes the stream in both cases.
     */
    public static Bitmap getLocalBitmap(String url) {
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Upload token; it stays null until the request in getToken succeeds.
     */
    String token;

    private void getToken() {
        HttpClient.getInstance().get_qiniu_token(new NormalHttpCallBack<ResponseModel<String>>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<String> model) {
                token = model.getData();
            }

            @Override
            public void onFail(String message) {
                UserUtil.fail(UserInformationActivity1.this, message);
            }
        });
    }

    /**
     * Key of the uploaded avatar. It stays empty until an upload succeeds, which keeps the button
     * inactive, and starting at "" rather than null lets showGoState call length() before any
     * upload.
     */
    String upload_key = "";

    private void upload(String imagePath) {
        // The loading view is hidden again in the upload callback or on a compression error.
        show_loading();
        List<File> files = new ArrayList<>();
        File file = new File(imagePath);
        files.add(file);
        CompressUtils.compressAsyn(this, files, new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                // The object key is the md5 of the current time in milliseconds followed by the
                // image type taken from the path, so each pick gets a fresh name.
                QiniuUtil.getInstance().upload(file, QiniuUtil.md5(System.currentTimeMillis() + "") + FileUtil.getImageType(file.getPath()), token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        hide_loading();
                        if (info.isOK()) {
                            try {
                                // The key read from the response, not the one built above, becomes
                                // upload_key.
                                upload_key = res.getString("key");
                                // The preview load and button update are posted with
                                // runOnUiThread, which runs them at once if the callback is
                                // already on the UI thread.
                                runOnUiThread(() -> {
                                    // The preview URL is IMG_HOST, then the key, then the
                                    // "-avatar200" suffix.
                                    Glide.with(UserInformationActivity1.this).load(MyApplication.IMG_HOST + upload_key + "-avatar200").into(iv_head);
                                    showGoState();
                                });
                            } catch (JSONException e) {
                                // A response without "key" leaves upload_key and the preview
                                // unchanged.
                                e.printStackTrace();
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("上传失败");
                                }
                            });
                        }
                    }
                }, null);
            }

            @Override
            public void onError(Throwable e) {
                // A compression failure hides the loading view and shows a toast; no upload is
                // attempted.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hide_loading();
                        ToastUtil.show("解压失败");
                    }
                });
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes both the down and the up events of the back key, so it neither
        // closes nor navigates the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
