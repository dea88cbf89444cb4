package com.solvovia.xs.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws a watermark picture onto a copy of a bitmap.
 */
public class AddWaterMarkUtil {

    /**
     * Returns a new bitmap: src with watermark drawn in its bottom right corner, paddingRight and
     * paddingBottom (in dp) away from the edges. src itself is not changed. A null src gives
     * null; a null watermark gives a plain copy.
     */
    public static Bitmap createWaterMaskRightBottom(Context context, Bitmap src, Bitmap watermark,
                                                    int paddingRight, int paddingBottom) {
        if (src == null) {
            return null;
        }
        Bitmap.Config config = src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = src.copy(config, true);
        if (watermark == null) {
            return result;
        }
        int left = src.getWidth() - watermark.getWidth() - ViewUtil.dip2px(context, paddingRight);
        int top = src.getHeight() - watermark.getHeight() - ViewUtil.dip2px(context, paddingBottom);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(watermark, left, top, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
