package com.solvovia.xs.view.activity;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.solvovia.xs.view.activity.base.BaseActivity;

/**
 * Screen that closes on a swipe to the right: from the left edge, or from anywhere when
 * swipeAnyWhere is set.
 */
public abstract class SwipeActivity extends BaseActivity {
    protected boolean swipeAnyWhere;
    private boolean swipeEnabled;
    private float downX, downY;
    private boolean tracking;

    public void setSwipeAnyWhere(boolean swipeAnyWhere) {
        this.swipeEnabled = true;
        this.swipeAnyWhere = swipeAnyWhere;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            int edge = (int) (24 * getResources().getDisplayMetrics().density);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    tracking = swipeAnyWhere || downX < edge;
                    break;
                case MotionEvent.ACTION_UP:
                    float dx = ev.getX() - downX;
                    // A mostly horizontal move of a third of the screen closes the screen.
                    if (tracking && dx > getResources().getDisplayMetrics().widthPixels / 3f
                            && dx > 2 * Math.abs(ev.getY() - downY)
                            && dx > ViewConfiguration.get(this).getScaledTouchSlop()) {
                        tracking = false;
                        finish();
                        return true;
                    }
                    tracking = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
