/*
 * Spaces the items of a RecyclerView by dividerHeight pixels and, once a colour other than
 * transparent is set, paints those gaps. getItemOffsets gives each item its share of the gap from
 * its span index and span group in a GridLayoutManager. Any other layout manager counts as one
 * span, with each item in its own group. onDraw fills the offset strips around every child.
 * dividerColor and dividerHeight return the decoration itself for chaining, and the paint starts
 * transparent, so nothing is painted until a colour is given.
 */
package com.solvovia.xs.app.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Grid divider of dividerHeight px painted in dividerColor; the ctor takes the orientation (1 vertical, 0 horizontal). */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared only with RecyclerView.HORIZONTAL; any other value lays the gaps out as for a
     * vertical list.
     */
    private int orientation;
    private int dividerHeight = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();

    public GridItemDecoration(int orientation) {
        this.orientation = orientation;
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL);
    }

    public GridItemDecoration dividerColor(int color) {
        paint.setColor(color);
        return this;
    }

    public GridItemDecoration dividerHeight(int height) {
        this.dividerHeight = height;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that has no adapter position keeps whatever offsets outRect already holds.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int span = 0;
        int group = position;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            span = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            group = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        }
        // Inside a line every span gives up the same share of the gaps, so spans stay equal.
        int before = span * dividerHeight / spanCount;
        // Example with spanCount 3 and dividerHeight 9: span 0 gets 0 before and 6 after, span 1
        // gets 3 and 3, span 2 gets 6 and 0. Each item gives up 6 px in all, and each gap between
        // neighbours adds up to 9.
        int after = dividerHeight - (span + 1) * dividerHeight / spanCount;
        // Only lines after the first get a leading gap, so there is no gap before the first line
        // or after the last.
        int lead = group > 0 ? dividerHeight : 0;
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(lead, before, 0, after);
        } else {
            outRect.set(before, lead, after, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Nothing is painted while no colour is set or the gap is empty.
        if (paint.getColor() == Color.TRANSPARENT || dividerHeight <= 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) {
            return;
        }
        // Fills the four strips between each child and its decorated bounds.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            manager.getDecoratedBoundsWithMargins(child, bounds);
            // Child edges include the current translation, so the painted strips follow a child
            // that is moving.
            int left = child.getLeft() + Math.round(child.getTranslationX());
            int top = child.getTop() + Math.round(child.getTranslationY());
            int right = child.getRight() + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            // The top and bottom strips span the full decorated width, while the side strips cover
            // only the child's height, so the corners are painted once.
            c.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
            c.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, top, left, bottom, paint);
            c.drawRect(right, top, bounds.right, bottom, paint);
        }
    }
}
