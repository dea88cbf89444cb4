/*
 * Shows a promotional image in a centered dialog whose height follows a given width-to-height
 * ratio, and turns a tap on the image into navigation. The constructor stores the model and ratio
 * in the fragment's arguments, and onCreateDialog reads them back from there, so a dialog rebuilt
 * through the no-argument constructor gets the same values. A tap dismisses the dialog first, then
 * acts on the model's type: 1 opens the link in an outside app, 2 opens an in-app web page, and 3
 * opens a product detail screen. getImgWH is a separate static helper that downloads an image and
 * reports its pixel size.
 */
package com.solvovia.xs.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.model.ve.MoveWindowModel;
import com.solvovia.xs.view.activity.h5.BannerH5Activity;
import com.solvovia.xs.view.activity.h5.ProductDetailsH5Activity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告的dialog
 */
@SuppressLint("ValidFragment")
public class AdvertisementsDialog extends DialogFragment {

    private ImageView iv_img;
    //图片比例
    private String radio;
    //跳转链接
    private MoveWindowModel bean;

    /**
     * Values go into the arguments Bundle rather than fields so they survive recreation; radio
     * must parse as a number, or parseDouble in onCreateDialog throws.
     */
    public AdvertisementsDialog(MoveWindowModel bean, String radio){
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        args.putString("radio", radio);
        setArguments(args);
    }

    /** For the framework, which builds the dialog again from its arguments. */
    public AdvertisementsDialog() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fields are refilled from the arguments every time the dialog is created, so they
        // never depend on which constructor was used.
        bean = (MoveWindowModel) getArguments().getSerializable("bean");
        radio = getArguments().getString("radio");
        final Dialog dialog = new Dialog(getActivity(), R.style.ActiveTheme);

        // The title feature has to be requested before setContentView, because Android rejects
        // window features requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_adverisement);
        dialog.setCanceledOnTouchOutside(true);


        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The dialog gets 160 px less than the screen width, and its height is capped at 160 px
        // less than the screen height.
        params.width = getActivity().getWindowManager().getDefaultDisplay().
                getWidth() - 160;
        params.height = getActivity().getWindowManager().getDefaultDisplay().
                getHeight() - 160;
        // radio is width over height, for example a 1080x1920 screen with radio "0.75" gives width
        // 920, 920/0.75 = 1226, which is under the 1760 cap, and adding 60 gives a final height of
        // 1286.
        int height = (int)((double)params.width / Double.parseDouble(radio));
        params.height = height > params.height?params.height:height;
        params.height += 60;
        window.setAttributes(params);

        dialog.getWindow().findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });
        iv_img = dialog.getWindow().findViewById(R.id.iv_img);
        // The image URL is the app's image host, then the model's image path, then a fixed
        // "-match536" suffix.
        Glide.with(getContext()).load(MyApplication.IMG_HOST + bean.getImage() + "-match536").into(iv_img);
        iv_img.setOnClickListener(v -> {
            // The dialog closes before any navigation, so a type other than 1, 2 or 3 only
            // dismisses it.
            dismiss();
            switch (bean.getType()){
                case 1: // 跳转系统浏览器
                    // Any exception from parsing the link or starting the view intent is printed
                    // and swallowed, so a link no app can open leaves just the closed dialog.
                    try {
                        Uri uri = Uri.parse(bean.getLink());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2: // 跳转H5
                    Intent intent = new Intent(getContext(), BannerH5Activity.class);
                    intent.putExtra("link", bean.getLink());
                    intent.putExtra("image", bean.getImage());
                    startActivity(intent);
                    break;
                case 3: // 跳转产品详情
                    // For product details the link field is sent as the "id" extra, together with
                    // the image and title.
                    Intent intent1 = new Intent(getContext(), ProductDetailsH5Activity.class);
                    intent1.putExtra("id", bean.getLink());
                    intent1.putExtra("image", bean.getImage());
                    intent1.putExtra("goodsName", bean.getTitle());
                    startActivity(intent1);
                    break;
            }
        });
        return dialog;
    }

    /**
     * Blocking network call that must run off the main thread, because Android forbids network
     * access there; it decodes the whole image only to read its size and returns {width, height}.
     */
    public static int[] getImgWH(String url) throws Exception {
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        conn.setDoInput(true);
        conn.connect();
        InputStream is = null;
        try {
            is = conn.getInputStream();
            // If the body isn't a decodable image, decodeStream returns null and reading its size
            // throws, but the finally block still closes the stream and the connection.
            Bitmap bmp = BitmapFactory.decodeStream(is);
            int[] wh = new int[] { bmp.getWidth(), bmp.getHeight() };
            // Only the dimensions are needed, so the pixel memory is released before returning.
            bmp.recycle();
            return wh;
        } finally {
            if (is != null) {
                is.close();
            }
            conn.disconnect();
        }
    }
}
