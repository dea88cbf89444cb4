/*
 * Glide target that shows a loaded bitmap and then sets the ImageView's height so the image keeps
 * its aspect ratio at the view's current width.
 */
package com.solvovia.xs.app.utils;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class TransformationUtils extends ImageViewTarget<Bitmap> {
    private ImageView target;
    public TransformationUtils(ImageView target) {
        super(target);
        this.target= target;
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);

        int width = resource.getWidth();
        int height = resource.getHeight();

        //通过ImageView控件的宽度为基准，获取缩放比例
        float sy = (float) (target.getWidth() * 0.1) / (float) (width * 0.1);

        int imageViewHeight = (int) (height * sy);
        Log.e("TransformationUtils", "height:" + height + "----sy:" + sy + "----imageViewHeight:" + imageViewHeight);

        //根据图片的缩放比例，设置控件的高度
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.height = imageViewHeight;
        target.setLayoutParams(params);
    }
}
