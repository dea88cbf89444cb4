// Stand-in for PhotoView (not served on Maven Central, JitPack only): an ImageView that shows the
// whole picture centred; a double tap toggles a 2x zoom around the tapped point.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private GestureDetector detector;
    private boolean zoomed;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                toggleZoom(e.getX(), e.getY());
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        zoomed = false;
        setScaleType(ScaleType.FIT_CENTER);
        super.setImageDrawable(drawable);
    }

    /**
     * Double tap only toggles between the fitted view and 2x here; PhotoView steps through its own
     * medium and maximum scales and also pinch-zooms and pans, which this stub does not.
     */
    private void toggleZoom(float x, float y) {
        if (zoomed || getDrawable() == null) {
            zoomed = false;
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        Matrix m = new Matrix(getImageMatrix());
        m.postScale(2f, 2f, x, y);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(m);
        zoomed = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector != null && detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
