// Stand-in for com.yanzhenjie:loading's LoadingView (not served on Maven Central): the served
// recyclerview-swipe 1.1.4 inflates it in its default load-more footer and calls
// setCircleColors(int, int, int). Here it draws three dots in those colours.
package com.yanzhenjie.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors = {0xFF999999, 0xFF999999, 0xFF999999};

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColors(int color1, int color2, int color3) {
        colors[0] = color1;
        colors[1] = color2;
        colors[2] = color3;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * 2, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth() / 9f, getHeight() / 3f);
        float y = getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            paint.setColor(colors[i]);
            canvas.drawCircle(getWidth() / 2f + (i - 1) * 3 * r, y, r, paint);
        }
    }
}
