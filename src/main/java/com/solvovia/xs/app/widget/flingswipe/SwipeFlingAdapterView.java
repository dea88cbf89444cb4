/*
 * Shows the first few items of an Adapter as a stack of cards, with the first item on top, and
 * lets the user drag the top card out to either side. onLayout builds the cards from the adapter
 * whenever mDirty is set, makes the lower cards smaller and lower, and wraps the top card in a
 * FlingCardListener that handles its touches. A card thrown out, by a swipe or by
 * selectLeft/selectRight, asks the onFlingListener to remove the first adapter item and reports
 * the side, and then the stack is rebuilt. Adapter changes reach onDataChanged through a
 * DataSetObserver, which also warns the listener when few items remain.
 */
package com.solvovia.xs.app.widget.flingswipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/** 滑动卡片: a stack of an Adapter's first items whose top card is swiped out left or right. */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {
    /**
     * Example: an adapter of 10 items gives 4 cards, for positions 0 to 3.
     */
    private static final int MAX_VISIBLE = 4;
    /**
     * On each data change with this many items or fewer, onAdapterAboutToEmpty fires, so more
     * items can be loaded before the stack runs out.
     */
    private static final int MIN_ADAPTER_STACK = 6;
    /**
     * Degrees of tilt at a drag of the whole view width, and the final tilt of a card that is
     * thrown out.
     */
    private static final float MAX_ROTATION = 15f;
    private static final int EXIT_DURATION = 250;

    private Adapter mAdapter;
    private DataSetObserver mDataSetObserver;
    private onFlingListener mFlingListener;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Wraps child 0. It is null when there are no cards, and from a card's exit until the next
     * layout.
     */
    private FlingCardListener mTopCardListener;
    /**
     * Set when the adapter changed; the cards are rebuilt on the next layout.
     */
    private boolean mDirty = true;
    /**
     * Distance in px a finger must move before a touch counts as a drag rather than a click.
     */
    private final int touchSlop;

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Child i shows adapter position i; drawing runs backwards so child 0 is on top.
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregisters from the old adapter, so its changes no longer mark this stack dirty.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        mDataSetObserver = null;
        if (mAdapter != null) {
            mDataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    onDataChanged();
                }

                @Override
                public void onInvalidated() {
                    onDataChanged();
                }
            };
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // The cards are rebuilt on the next layout, even when the same adapter is set again.
        mDirty = true;
        requestLayout();
    }

    public void setFlingListener(onFlingListener listener) {
        this.mFlingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Controls the card now on top. With no card it is a listener that does nothing.
     */
    public FlingCardListener getTopCardListener() {
        // With no top card this returns a listener whose frame is null, so selectLeft and
        // selectRight return at once and callers need no null check.
        return mTopCardListener != null ? mTopCardListener : new FlingCardListener(null, null);
    }

    @Override
    public View getSelectedView() {
        return mTopCardListener == null ? null : mTopCardListener.frame;
    }

    @Override
    public void setSelection(int position) {
        // The stack always starts at the first item.
    }

    private void onDataChanged() {
        mDirty = true;
        requestLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Example: removing one of 7 items leaves a count of 6, which reaches MIN_ADAPTER_STACK,
        // so the listener hears 6. A null adapter counts as 0.
        if (mFlingListener != null && count <= MIN_ADAPTER_STACK) {
            mFlingListener.onAdapterAboutToEmpty(count);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            measureCard(getChildAt(i), getMeasuredWidth(), getMeasuredHeight());
        }
    }

    private void measureCard(View child, int width, int height) {
        LayoutParams lp = child.getLayoutParams();
        // getChildMeasureSpec follows the card's own layout params: MATCH_PARENT fills the space
        // inside the padding, and WRAP_CONTENT may use up to that space.
        int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getPaddingLeft() + getPaddingRight(), lp.width);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                getPaddingTop() + getPaddingBottom(), lp.height);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Without an adapter the stack is emptied and no card takes touches.
        if (mAdapter == null) {
            removeAllViewsInLayout();
            mTopCardListener = null;
            return;
        }
        // A card flying out keeps its place until its exit is reported, and a dragged card stays
        // under the finger unless the items changed.
        if (mTopCardListener != null && (mTopCardListener.exiting || (mTopCardListener.dragging && !mDirty))) {
            return;
        }
        int width = r - l;
        int height = b - t;
        if (mDirty) {
            removeAllViewsInLayout();
            // Views are always made fresh from the adapter, with no convertView passed.
            int count = Math.min(mAdapter.getCount(), MAX_VISIBLE);
            for (int i = 0; i < count; i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    // A card without layout params fills the width and wraps its height.
                    lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                }
                // Added with preventRequestLayout set to true, so building the stack does not
                // request another layout pass.
                addViewInLayout(child, -1, lp, true);
                // Measured here because onMeasure ran before these children existed.
                measureCard(child, width, height);
            }
            mDirty = false;
        }
        float step = 8 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Centred horizontally inside the padding and aligned to the top padding.
            int left = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight() - cw) / 2;
            int top = getPaddingTop();
            child.layout(left, top, left + cw, top + ch);
            // Cards under the top one are a little smaller and lower, so the stack shows.
            float scale = 1f - 0.05f * i;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(0);
            // Example: at density 2 the step is 16 px, and card 2 of height 400 has scale 0.9 and
            // moves down 32 + 400 * 0.1 / 2 = 52 px. Shrunk about its centre, its bottom edge sits
            // exactly 32 px below the top card's.
            child.setTranslationY(i * step + ch * (1f - scale) / 2f);
            // Translation and rotation are reset on every layout that gets here, because dragging
            // moves and tilts the top card's view.
            child.setRotation(0);
        }
        if (getChildCount() > 0) {
            // A new listener is made only when the top view changed, so a layout that keeps the
            // same cards keeps the current touch state. Its data object is adapter item 0.
            if (mTopCardListener == null || mTopCardListener.frame != getChildAt(0)) {
                mTopCardListener = new FlingCardListener(getChildAt(0), mAdapter.getItem(0));
            }
        } else {
            mTopCardListener = null;
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Example: with 4 children, drawing step 0 draws child 3 and step 3 draws child 0, so the
        // top card is drawn last and covers the others.
        return childCount - 1 - i;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch that starts on the top card is the stack's own, whatever the card holds.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mTopCardListener != null
                && mTopCardListener.frame != null) {
            View frame = mTopCardListener.frame;
            // Taking the gesture at ACTION_DOWN means views inside the card do not receive this
            // touch. A tap on the card is reported through onItemClicked instead.
            return ev.getX() >= frame.getLeft() && ev.getX() <= frame.getRight()
                    && ev.getY() >= frame.getTop() && ev.getY() <= frame.getBottom();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTopCardListener == null) {
            return false;
        }
        // Every touch the stack takes goes to the current top card's listener.
        return mTopCardListener.onTouch(ev);
    }

    /**
     * Drags, flings and clicks of one card.
     */
    public class FlingCardListener {
        private final View frame;
        private final Object dataObject;
        private float downX;
        private float downY;
        private boolean dragging;
        /**
         * exiting is set once the throw-out animation starts. After that, touches and further
         * exits are ignored for this card.
         */
        private boolean exiting;

        FlingCardListener(View frame, Object dataObject) {
            this.frame = frame;
            this.dataObject = dataObject;
        }

        /**
         * Throws the card out to the left, as a left swipe does.
         */
        public void selectLeft() {
            exit(false);
        }

        /**
         * Throws the card out to the right, as a right swipe does.
         */
        public void selectRight() {
            exit(true);
        }

        boolean onTouch(MotionEvent ev) {
            if (frame == null || exiting) {
                return false;
            }
            // Only meaningful after ACTION_DOWN has stored the start point. For ACTION_DOWN itself
            // the values are unused.
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    dragging = false;
                    // Stops the parents of this view from taking the gesture while the card is
                    // held.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Example: with a slop of 16 px, a move of (10, 12) is 15.6 px and may still
                    // be a click, while (12, 12) is 17 px and starts the drag.
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        frame.setTranslationX(dx);
                        frame.setTranslationY(dy);
                        // Example: in a 1080 px view, dx 270 tilts the card 15 * 270 / 1080 = 3.75
                        // degrees. Math.max keeps the divisor at least 1 when the width is 0.
                        frame.setRotation(MAX_ROTATION * dx / Math.max(1, getWidth()));
                        if (mFlingListener != null) {
                            mFlingListener.onScroll(progress(dx));
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // A touch that never passed the slop is a click on the top item, reported as
                    // position 0.
                    if (!dragging) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClicked(0, dataObject);
                        }
                    } else if (dx > getWidth() / 4f) {
                        // Example: in a 1080 px view, a release more than 270 px to the right
                        // throws the card right; between -270 and 270 the card springs back.
                        exit(true);
                    } else if (dx < -getWidth() / 4f) {
                        exit(false);
                    } else {
                        reset();
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // A cancelled gesture returns the card to the centre instead of throwing it
                    // out.
                    reset();
                    return true;
                default:
                    return true;
            }
        }

        /**
         * -1 dragged fully left, 0 centred, 1 fully right.
         */
        private float progress(float dx) {
            // Example: in a 1080 px view, dx 270 gives 0.5, and dx -800 gives -1.48, which is
            // clamped to -1.
            float p = dx / Math.max(1f, getWidth() / 2f);
            return Math.max(-1f, Math.min(1f, p));
        }

        private void reset() {
            dragging = false;
            // Clears any listener left on the view's animator, so the spring-back cannot run an
            // exit callback when it ends.
            frame.animate().translationX(0).translationY(0).rotation(0).setDuration(200).setListener(null);
            if (mFlingListener != null) {
                // onScroll(0) tells the listener the card is centred again.
                mFlingListener.onScroll(0);
            }
        }

        private void exit(final boolean right) {
            // A second call while the card is already flying, or a call on the listener with no
            // card, does nothing, so each exit is reported once.
            if (frame == null || exiting) {
                return;
            }
            exiting = true;
            // A target translation of the view width plus the card width puts the card entirely
            // outside the view, whichever side it goes to.
            float distance = getWidth() + frame.getWidth();
            frame.animate()
                    .translationX(right ? distance : -distance)
                    .rotation(right ? MAX_ROTATION : -MAX_ROTATION)
                    .setDuration(EXIT_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The listener is cleared before reporting, so later animations on
                            // this view do not report the exit again.
                            frame.animate().setListener(null);
                            onCardExited(right);
                        }
                    });
        }

        private void onCardExited(boolean right) {
            // The stack is rebuilt from the adapter whether or not the listener changed it.
            mTopCardListener = null;
            // Clearing the top listener lifts onLayout's hold on the exiting card, and mDirty
            // makes the next layout build fresh cards from the adapter's current first items.
            mDirty = true;
            requestLayout();
            if (mFlingListener != null) {
                // This call comes before the side callback. If the first item is not removed, the
                // rebuilt stack shows the same item on top again.
                mFlingListener.removeFirstObjectInAdapter();
                if (right) {
                    mFlingListener.onRightCardExit(dataObject);
                } else {
                    mFlingListener.onLeftCardExit(dataObject);
                }
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * itemPosition is always 0 from this view, since only the top card takes clicks.
         */
        void onItemClicked(int itemPosition, Object dataObject);
    }

    /**
     * After each thrown card, removeFirstObjectInAdapter is called and then onLeftCardExit or
     * onRightCardExit with that card's item. onAdapterAboutToEmpty comes on data changes when few
     * items remain. onScroll gets a value from -1 to 1 while a card is dragged, and 0 when it
     * springs back.
     */
    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent);
    }
}
