/*
 * Draws an on/off switch as a rounded track with a white round thumb and flips it on every click.
 * The state lives in checked. setChecked changes it, redraws the view and tells the listener.
 * performClick goes through setChecked, so taps and calls from code are reported the same way. Its
 * natural size is 46 by 28 dp plus padding.
 */
package com.solvovia.xs.app.widget.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** 开关按钮: a drawn switch that flips on click; every change of state is reported to the listener. */
public class SwitchButton extends View {
    private static final int COLOR_ON = Color.parseColor("#FED000");
    private static final int COLOR_OFF = Color.parseColor("#E6E6E6");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The listener hears only real changes; setting the current state again says nothing.
     */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // The listener runs after the new state is stored and a redraw is requested, so
        // isChecked() already gives the new value inside the callback.
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // Flips the state before super.performClick, so an OnClickListener set on the view already
        // sees the new state.
        setChecked(!checked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Example: at density 2 with no padding, the wanted size is 92 by 56 px, and resolveSize
        // lets an exact or smaller limit from the parent win.
        int w = (int) (46 * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) (28 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn while the padding leaves no room.
        if (right - left <= 0 || height <= 0) {
            return;
        }
        track.set(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        // A corner radius of half the height makes both ends of the track full semicircles.
        canvas.drawRoundRect(track, height / 2, height / 2, paint);
        // The thumb sits at the right end when on and at the left end when off.
        float inset = height * 0.08f;
        // Example: a height of 56 gives an inset of 4.48 and a radius of 23.52, which leaves a
        // thin ring of track colour around the thumb.
        float radius = height / 2 - inset;
        float cx = checked ? right - inset - radius : left + inset + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, top + height / 2, radius, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
