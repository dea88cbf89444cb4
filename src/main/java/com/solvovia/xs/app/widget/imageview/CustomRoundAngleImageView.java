/*
 * Rounds only the top corners of the drawn image: the constructor fills a radii array once, and
 * each onDraw clips the canvas to a rounded rectangle built from it before the image is drawn.
 */
package com.solvovia.xs.app.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Card cover image: an ImageView with its two top corners rounded by 6dp. */
public class CustomRoundAngleImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    /**
     * Eight values, two per corner, in the form Path.addRoundRect takes them.
     */
    private final float[] radii = new float[8];

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 6dp in pixels, e.g. 18px at density 3.
        float r = 6 * context.getResources().getDisplayMetrics().density;
        // x/y pairs for top-left, top-right, bottom-right, bottom-left.
        radii[0] = r;
        radii[1] = r;
        radii[2] = r;
        // Entries 4 to 7 keep Java's default of 0, so the bottom corners stay square.
        radii[3] = r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The clip covers the whole view, padding included.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        // Saved and restored around drawing so the clip ends with the image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
