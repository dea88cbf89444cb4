/*
 * Shows a title and HTML body passed in the launching intent, with the body's images loaded
 * asynchronously. In init, the refresh layout is put in pure-scroll mode with over-scroll bounce.
 * The shared ImageLoader is initialised before Html.fromHtml is called, because fromHtml calls
 * URLImageParser.getDrawable once for each img tag, and that method starts a load at once. Each
 * call returns an empty URLDrawable straight away. When its bitmap arrives, the bitmap is scaled,
 * stored in the drawable, and the text is set again so the TextView lays out the new image size.
 */
package com.solvovia.xs.view.activity.h5;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.view.activity.SwipeActivity;

public class AdvertisementH5Activity extends SwipeActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    ImageLoader imageLoader;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_advertisement;
    }

    @Override
    public void init() {
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnablePureScrollMode(true);
        smartRefresh.setEnableOverScrollBounce(true);
        smartRefresh.setEnableOverScrollDrag(true);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        URLImageParser p = new URLImageParser(tvContent);
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvContent.setText(Html.fromHtml(getIntent().getStringExtra("content"), p, null));
    }

    /**
     * Takes a View so it fits the click-handler signature; it only finishes the activity.
     */
    public void exit(View view) {
        finish();
    }

    /***
     * 加载图片
     */
    public class URLImageParser implements Html.ImageGetter {

        /**
         * The TextView whose text is set again after each image loads, so its spans pick up the
         * new bounds.
         */
        TextView mTextView;

        public URLImageParser(TextView t) {
            this.mTextView = t;
        }

        /**
         * Returns a placeholder with no bitmap and empty bounds, so it draws nothing until the
         * load completes. Each img tag gets its own URLDrawable and its own load.
         */
        public Drawable getDrawable(String source) {
            final URLDrawable urlDrawable = new URLDrawable();

            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    int w = loadedImage.getWidth();
                    int h = loadedImage.getHeight();

                    Matrix m = new Matrix();

                    // Only images wider than the screen width minus 30dp are scaled. The factor is
                    // the smaller of fit-to-width and fit-to-screen-height, so the image fits both
                    // ways and keeps its aspect ratio. For example, with a 1080px screen width,
                    // dip2px(30) = 90, a 1920px screen height and a 1980x1000 image: scaleW =
                    // 990/1980 = 0.5 and scaleH = 1920/1000 = 1.92, so s = 0.5 and the result is
                    // 990x500.
                    if (w > ViewUtil.getScreenWidth(AdvertisementH5Activity.this) - ViewUtil.dip2px(AdvertisementH5Activity.this, 30)) {
                        /**原图宽大于屏幕宽*/
                        float scaleW = (float) (ViewUtil.getScreenWidth(AdvertisementH5Activity.this) - ViewUtil.dip2px(AdvertisementH5Activity.this, 30)) / w;
                        float scaleH = ((float) ViewUtil.getScreenHeight(AdvertisementH5Activity.this)) / h;
                        float s = 0;
                        if (scaleW < scaleH) {
                            s = scaleW;
                        } else {
                            s = scaleH;
                        }
                        m.postScale(s, s);
                    }
                    // When the image was not wider than the limit, m is still the identity, so the
                    // size stays w x h.
                    loadedImage = Bitmap.createBitmap(loadedImage, 0, 0, w, h, m, true);
                    urlDrawable.bitmap = loadedImage;
                    // The bounds set the size the image span takes in the text layout. Before this
                    // they are empty.
                    urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                    mTextView.invalidate();
                    mTextView.setText(mTextView.getText());   //重新设置文本以显示已加载的图片
                }
            });
            return urlDrawable;
        }
    }

    /**
     * Holds a bitmap that is filled in later. draw paints it at the canvas origin with
     * BitmapDrawable's paint and skips drawing while the bitmap is still null.
     */
    public class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
