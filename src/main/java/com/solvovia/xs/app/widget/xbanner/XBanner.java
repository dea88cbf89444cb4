/*
 * Shows a list of models as swipeable pages with dots and timed advancing. setBannerData swaps in
 * the data and rebuilds pages and dots; the inner pager adapter inflates a page per model and
 * passes it to the XBannerAdapter from loadImage, which may come before or after the data. playing
 * records that auto play was requested: only startAutoPlay and stopAutoPlay change it, while
 * touches, detaching and setAutoPlayAble just cancel or reschedule the one autoPlayTask on the
 * main-thread handler.
 */
package com.solvovia.xs.app.widget.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/** 轮播图: a ViewPager of pages from one layout, filled by an XBannerAdapter, with dots and auto play. */
public class XBanner extends RelativeLayout {
    /**
     * Milliseconds between automatic page changes, and also the wait before the first one.
     */
    private static final int INTERVAL = 5000;

    private final ViewPager mViewPager;
    private final LinearLayout mDots;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final float density;

    private int layoutResId;
    /**
     * Starts as an empty list so the pager and auto play see zero pages before any data is set.
     */
    private List<?> mData = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private boolean autoPlayAble = true;
    private boolean playing;

    /**
     * Reposts itself after each step; startAutoPlay removes any pending run before posting, so
     * repeated starts do not stack.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mData.size();
            if (!playing || count < 2) {
                return;
            }
            // e.g. with 3 pages on the last one, (2 + 1) % 3 = 0, so it returns to the first.
            int next = (mViewPager.getCurrentItem() + 1) % count;
            // Back to the first page in one jump rather than scrolling through every page.
            mViewPager.setCurrentItem(next, next != 0);
            mHandler.postDelayed(this, INTERVAL);
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        mDots.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotsParams.addRule(ALIGN_PARENT_BOTTOM);
        dotsParams.addRule(CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        // Added after the pager, so the dots are drawn over the bottom of the pages.
        addView(mDots, dotsParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dots follow every page change, swiped or automatic.
                updateDots(position);
            }
        });
        mViewPager.setAdapter(new BannerPagerAdapter());
    }

    /**
     * Shows one page per model, each inflated from layoutResId; starts at the first page.
     */
    public void setBannerData(int layoutResId, List<?> models) {
        this.layoutResId = layoutResId;
        // The given list is kept, not copied, and a null list counts as empty.
        this.mData = models == null ? new ArrayList<>() : models;
        // getItemPosition returns POSITION_NONE, so every existing page is dropped and inflated
        // again from the new data.
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        buildDots();
        // Restarting puts the next advance a full interval away and posts nothing when fewer than
        // two pages remain; a stopped banner stays stopped.
        if (playing) {
            startAutoPlay();
        }
    }

    /**
     * The adapter fills every page, also pages already shown.
     */
    public void loadImage(XBannerAdapter adapter) {
        this.mAdapter = adapter;
        // Uses the same page rebuild as setBannerData; before a layout id is set there are no
        // pages to fill.
        mViewPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        // Only the pending step is cancelled; playing stays set, so turning this back on resumes
        // only at the next startAutoPlay, reattach or setBannerData.
        if (!autoPlayAble) {
            mHandler.removeCallbacks(autoPlayTask);
        }
    }

    /**
     * Neighbouring pages peek in at both sides of the current one.
     */
    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        LayoutParams params = (LayoutParams) mViewPager.getLayoutParams();
        // The pager is narrowed by 20dp each side with 10dp between pages; with clipping off on
        // the pager and the banner, neighbours drawn in those margins stay visible, and an
        // offscreen limit of 2 keeps them created.
        int side = clipChildrenMode ? dp(20) : 0;
        params.leftMargin = side;
        params.rightMargin = side;
        mViewPager.setLayoutParams(params);
        mViewPager.setPageMargin(clipChildrenMode ? dp(10) : 0);
        mViewPager.setOffscreenPageLimit(clipChildrenMode ? 2 : 1);
        mViewPager.setClipChildren(!clipChildrenMode);
        setClipChildren(!clipChildrenMode);
    }

    /**
     * Plays while at least two pages exist and auto play is allowed; the wish to play is kept
     * until stopAutoPlay, so data set later starts playing too.
     */
    public void startAutoPlay() {
        playing = true;
        mHandler.removeCallbacks(autoPlayTask);
        // playing is set even when nothing is posted, so setBannerData or onAttachedToWindow can
        // start it later.
        if (autoPlayAble && mData.size() > 1) {
            mHandler.postDelayed(autoPlayTask, INTERVAL);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        mHandler.removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the banner pauses auto play until it lifts.
        if (playing && autoPlayAble) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(autoPlayTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Lifting restarts the full interval rather than resuming the old countdown.
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes after onDetachedFromWindow cancelled the pending step, because that left playing
        // set.
        if (playing) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private void buildDots() {
        mDots.removeAllViews();
        // A single page or none gets no dots.
        if (mData.size() < 2) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mDots.addView(dot, params);
        }
        // Matches the dots to the current page, which setBannerData has just moved to 0.
        updateDots(mViewPager.getCurrentItem());
    }

    private void updateDots(int selected) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            // A new oval is made for each dot on every call; the selected one is white.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == selected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mDots.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel, e.g. 6dp at density 2.75 is 16.5 + 0.5 = 17.
        return (int) (value * density + 0.5f);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // No pages until a layout id is given, even with data.
            return layoutResId == 0 ? 0 : mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // The model and position are fixed when the page is made; a rebuild makes a new page
            // with new ones.
            final Object model = mData.get(position);
            final View view = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(XBanner.this, model, view, position);
                    }
                }
            });
            if (mAdapter != null) {
                mAdapter.loadBanner(XBanner.this, model, view, position);
            }
            container.addView(view);
            // The page view is its own key, which isViewFromObject checks by identity.
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt on every change, so new data and a new adapter reach them all.
            return POSITION_NONE;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }
}
