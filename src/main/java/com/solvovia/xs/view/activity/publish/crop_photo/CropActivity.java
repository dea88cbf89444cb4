/*
 * Lets the user crop a list of local images one at a time to a 3:4 frame, then compresses,
 * straightens and uploads each one to Qiniu storage, keeping the returned keys by image position.
 * A next click crops the current image and saves it to external storage. setCropImage then passes
 * the saved path to upload, whose completion callback either shows the next image or finishes the
 * flow. Finishing means either returning keys and paths to the caller or opening AddLabelActivity.
 * currentPage is shared between the click handler and the upload callback, and indexes both
 * uriList and uploadList. An upload token is requested at start and requested again on next while
 * it is still null.
 */
package com.solvovia.xs.view.activity.publish.crop_photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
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
import com.solvovia.xs.view.activity.publish.AddLabelActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class CropActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.bt_next)
    Button btNext;
    /**
     * Index of the image on screen, into both uriList and uploadList; it only moves forward after
     * that image's upload succeeds, and only moves back through the back view.
     */
    private int currentPage = 0;
    /**
     * Qiniu upload token, assigned asynchronously by getToken; it stays null until the request
     * answers and is reset to null when the request fails.
     */
    private String token;
    /**
     * Local file paths from the "uri" extra; each is wrapped in a File before display or cropping.
     */
    private ArrayList<String> uriList;
    /**
     * One slot per image in uriList, so each upload key lands at its image's position regardless
     * of the order of back and next clicks.
     */
    private String[] uploadList;
    /**
     * List form of uploadList, built only for the result intent; it is cleared before each fill.
     */
    private ArrayList<String> uploadArray;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_crop;
    }

    /**
     * The intent must carry a non-empty "uri" list: size() and get(0) are called on it with no
     * check. The token request starts first so it can run while the user crops the first image.
     */
    @Override
    public void init() {
        getToken();
        uriList = getIntent().getStringArrayListExtra("uri");
        uploadList = new String[uriList.size()];
        uploadArray = new ArrayList<>();
        cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
        cropImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cropImageView.setImageURI(Uri.fromFile(new File(uriList.get(0))));
    }

    /**
     * Builds the output name from the current milliseconds plus the suffix FileUtil.getImageType
     * gives for the source path, under clothingtype/pic on external storage. It then crops, saves,
     * and hands the saved path to upload.
     */
    private void setCropImage(final Uri uri) {
        final File file = new File(Environment.getExternalStorageDirectory()
                + File.separator + "clothingtype" + File.separator + "pic"
                + File.separator + System.currentTimeMillis() + FileUtil.getImageType(
                FileUtil.getRealFilePath(this, uri)));
        // Directories come first because createNewFile cannot create a file whose parent folder is
        // missing.
        if (!file.getParentFile().exists()){
            file.getParentFile().mkdirs();
        }
        if (!file.exists()){
            // A failure here is only printed; the crop still runs and the save step reports any
            // real write error.
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        final Uri saveUri = Uri.fromFile(file);
        // Crop and save run asynchronously. Each error branch must call hide_loading, because the
        // indicator shown in onClick is otherwise only hidden by upload.
        cropImageView.crop(uri).execute(new CropCallback() {
            @Override
            public void onSuccess(Bitmap cropped) {
                cropImageView.save(cropped).execute(saveUri, new SaveCallback() {
                    @Override
                    public void onSuccess(Uri outputUri) {
                        upload(outputUri.getPath());
                    }
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show("仅支持JPEG,JPG格式图片");
                        hide_loading();
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show("裁剪失败");
                hide_loading();
            }
        });

    }

    /**
     * Fire-and-forget request; the result only reaches the token field when onSuccess or onFail
     * runs.
     */
    private void getToken() {
        HttpClient.getInstance().get_qiniu_token(new NormalHttpCallBack<ResponseModel<String>>() {
            @Override
            public void onSuccess(ResponseModel<String> result) {
                token = result.getData();
            }

            @Override
            public void onFail(String msg) {
                token = null;
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Wired through the ButterKnife binding rather than by setting a listener here.
     */
    @Override
    @OnClick({R.id.tv_left, R.id.bt_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // Back steps to the previous image and shows it again. Its key in uploadList stays
                // in place until a new upload overwrites it. On the first image, back closes the
                // screen.
                if (currentPage > 0) {
                    currentPage--;
                    cropImageView.setImageURI(Uri.fromFile(new File(uriList.get(currentPage))));
                } else {
                    finish();
                }
                break;
            case R.id.bt_next:
                // The token is requested again, but the crop below starts at once without waiting
                // for the reply.
                if (token == null) {
                    getToken();
                }
                show_loading();
                setCropImage(Uri.fromFile(new File(uriList.get(currentPage))));
                break;
        }
    }

    @Override
    public void setLightMode() {
        // Below API 23 the window is left unchanged. Translucent status is cleared so that
        // setStatusBarColor takes effect, which needs the system-bar-background flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Window window2 = getWindow();
            window2.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            Window window1 = getWindow();
            window1.setStatusBarColor(Color.BLACK);
        }
    }

    /**
     * Compresses the image, decodes it, rotates it by the angle readPictureDegree reports, and
     * writes it back to the same file. The upload key is the md5 of the current milliseconds plus
     * the file's image suffix.
     */
    private void upload(String path) {
        ImageCompressUtil.from(this).load(path).execute(new ImageCompressUtil.OnCompressListener() {
            @Override
            public void onSuccess(File outfile) {
                Bitmap bitmap = BitmapFactory.decodeFile(outfile.getAbsolutePath());
                int angle = ImageCompressUtil.readPictureDegree(outfile.getAbsolutePath());
                bitmap = ImageCompressUtil.rotateBitmap(bitmap, angle);
                // The rotated bitmap must be written back before uploading, because Qiniu receives
                // the file and not the bitmap.
                if (ImageCompressUtil.saveBmpToPath(bitmap, outfile.getAbsolutePath())) {
                    QiniuUtil.getInstance().upload(outfile,
                            QiniuUtil.md5(String.valueOf(
                                    System.currentTimeMillis())) + FileUtil.getImageType(
                                    outfile.getAbsolutePath()),
                            token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    // Runs once per upload. A failed upload leaves currentPage
                                    // unchanged, so pressing next again retries the same image.
                                    if (info.isOK()) {
                                        uploadList[currentPage] = key;
                                        // For example, with three images and currentPage 1, the
                                        // index becomes 2 and the third image is shown. With
                                        // currentPage 2 the flow finishes instead.
                                        if (currentPage < uriList.size() - 1) {
                                            currentPage++;
                                            cropImageView.setImageURI(Uri.fromFile(new File(uriList.get(currentPage))));
                                        } else {
                                            // Cleared first so that a repeated final upload does
                                            // not append a second copy of the keys.
                                            uploadArray.clear();
                                            // With "add" true the keys and the original paths go
                                            // back to the caller under result code 1001. Otherwise
                                            // AddLabelActivity is started with request code 8888.
                                            if (getIntent().getBooleanExtra("add", false)) {
                                                Intent intent = new Intent();
                                                for (String result : uploadList) {
                                                    uploadArray.add(result);
                                                }
                                                intent.putStringArrayListExtra("images", uploadArray);
                                                intent.putStringArrayListExtra("uris", uriList);
                                                setResult(1001, intent);
                                                finish();
                                            } else {
                                                Intent intent = new Intent(CropActivity.this, AddLabelActivity.class);
                                                for (String result : uploadList) {
                                                    uploadArray.add(result);
                                                }
                                                intent.putStringArrayListExtra("images", uploadArray);
                                                intent.putStringArrayListExtra("uris", uploadArray);
                                                startActivityForResult(intent, 8888);
                                            }
                                        }
                                        // Hides the indicator on both the advance path and the
                                        // finish path.
                                        hide_loading();
                                    } else {
                                        ToastUtil.show("图片上传失败");
                                        hide_loading();
                                    }
                                }
                            },
                            null);

                } else {
                    ToastUtil.show("图片上传失败");
                    hide_loading();
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show("图片压缩失败");
                hide_loading();
            }
        });
    }

    /**
     * When AddLabelActivity reports RESULT_OK this screen also returns RESULT_OK and closes. Any
     * other result leaves the user on the last image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 8888) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
