/*
 * Collects an avatar and a nickname, prefilled from the launching intent's "data" bundle, and
 * passes them to UserInformationActivity2. onCreate requests a Qiniu upload token, which the
 * success callback stores in token. Tapping the avatar opens the image picker. The picked image is
 * shown at once, then compressed and uploaded with that token, and the returned storage key
 * replaces imageurl. tv_go goes on only when both imageurl and the trimmed name are non-empty.
 */
package com.solvovia.xs.view.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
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
import com.solvovia.xs.app.utils.FileUtil;
import com.solvovia.xs.app.utils.ImageUpload.ImageCompressUtil;
import com.solvovia.xs.app.utils.ImageUpload.QiniuUtil;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.view.activity.base.BaseActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatInformationActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    CircleImageView iv_head;//头像
    @BindView(R.id.et_name)
    EditText et_name;//姓名
    @BindView(R.id.tv_go)
    TextView tv_go;
    private String token;
    private Bundle bundle;
    private String imageurl;
    /**
     * Static, so the value is shared by every instance of this activity. onClick reads the edit
     * text into a local variable of the same name instead.
     */
    private static String name;

    /**
     * Passed to startActivityForResult, while onActivityResult compares against the literal 111,
     * so the two must change together.
     */
    private int REQUEST_PHOTO = 111;//相册
    private String upload_key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        // The token is requested at once and stored only by the success callback; upload reads it
        // from the field.
        getToken();
        bundle = getIntent().getBundleExtra("data");
        // Without the bundle, imageurl keeps its current value and the tv_go check blocks until an
        // upload sets it.
        if (bundle != null) {
            imageurl = bundle.getString("imageurl");
            name = bundle.getString("nickname");
        }
        // The display URL is IMG_HOST + key + "-avatar200"; for example, key "abc.jpg" loads
        // IMG_HOST followed by "abc.jpg-avatar200".
        Glide.with(this).load(MyApplication.IMG_HOST + imageurl + "-avatar200").into(iv_head);
        et_name.setText(name);


    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_we_chat_information;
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
                // The text is trimmed first, so a name of only spaces becomes empty before the
                // check.
                String name = et_name.getText().toString().trim();
                if (StringUtil.isEmpty(imageurl) || StringUtil.isEmpty(name)) {
                    ToastUtil.show("请完善资料");
                    return;
                }
                Intent intent1 = new Intent(this, UserInformationActivity2.class);
                Bundle bundle = new Bundle();
                // The bundle uses the same "data", "imageurl" and "nickname" keys this screen
                // reads in onCreate.
                bundle.putString("imageurl", imageurl);
                bundle.putString("nickname", name);
                intent1.putExtra("data", bundle);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is handled; a cancelled picker leaves the avatar and imageurl
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 111) {
            Uri uri = data.getData();
            final String path = FileUtil.getRealFilePath(this, uri);
            // The image is shown locally right away, but imageurl changes only when the upload
            // succeeds, so tv_go uses the earlier value until then.
            showImage(path);
            upload(path);
        }
    }

    private void showImage(String path) {
        // Decodes the file from its path at full size for the preview.
        Bitmap bm = BitmapFactory.decodeFile(path);
        CircleImageView circleImageView = findViewById(R.id.iv_head);
        circleImageView.setImageBitmap(bm);
    }

    private void initview() {

    }

    /**
     * 获取七牛token
     */
    private void getToken() {
        HttpClient.getInstance().get_qiniu_token(new NormalHttpCallBack<ResponseModel<String>>() {
            @Override
            public void onSuccess(ResponseModel<String> response) {
                token = response.getData();
            }

            @Override
            public void onFail(String error) {
                UserUtil.fail(WeChatInformationActivity.this, error);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 上传图片
     */
    private void upload(String path) {
        ImageCompressUtil.from(this).load(path).execute(new ImageCompressUtil.OnCompressListener() {
            @Override
            public void onSuccess(File compressedFile) {
                // The storage key is QiniuUtil's md5 of the current time in milliseconds, followed
                // by FileUtil.getImageType of the compressed file's path.
                QiniuUtil.getInstance().upload(compressedFile, QiniuUtil.getInstance().md5(String.valueOf(System.currentTimeMillis())) + FileUtil.getImageType(compressedFile.getPath()), token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            //成功
                            try {
                                // Only the storage key is stored; IMG_HOST is added when the image
                                // is displayed, as in onCreate.
                                imageurl = response.getString("key");
                            } catch (JSONException e) {
                                // If the response lacks "key", imageurl keeps its earlier value.
                                e.printStackTrace();
                            }
                        } else {
                            //失败
                            ToastUtil.show("上传失败");
                        }
                    }
                }, null);
            }

            @Override
            public void onError(Throwable e) {
                // A failed compression shows a toast, and no upload is attempted.
                ToastUtil.show("解压失败");
            }
        });
    }

}
