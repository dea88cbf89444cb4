package com.solvovia.xs.app.utils;

/**
 * Guards buttons against repeated taps.
 */
public class ClickUtil {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * Returns true when at least one second has passed since the last accepted call (the first
     * call is always accepted), false for a repeated tap within that second. Callers go ahead
     * only on true.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
