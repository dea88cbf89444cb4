/*
 * Spaces grid items apart and paints the gaps. getItemOffsets works out each item's share of the
 * column gap from its span index, and adds the row gap above every item past the first row. onDraw
 * then fills the area between each child's decorated bounds and its own edges. Builder collects
 * the colour and gap sizes, turning dimension resources into pixels.
 */
package com.solvovia.xs.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Grid RecyclerView divider: equal gaps between columns and between rows, painted in one colour.
 */
public class GridItemDecorationUtils extends RecyclerView.ItemDecoration {

    private final int horizontalSpan;
    private final int verticalSpan;
    private final Paint paint;
    /**
     * Reused for every child on each draw, so drawing allocates nothing.
     */
    private final Rect bounds = new Rect();

    private GridItemDecorationUtils(int color, int horizontalSpan, int verticalSpan) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Gap between the columns is horizontalSpan and between the rows verticalSpan; there is no
     * gap on the outer edges. The column widths stay equal.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            // A child with no adapter position, such as one being removed, gets no offsets.
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int row = position;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            // The span group index is the row number, so only row 0 gets no top gap.
            row = lookup.getSpanGroupIndex(position, spanCount);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = params.isFullSpan() ? 0 : params.getSpanIndex();
            spanSize = params.isFullSpan() ? spanCount : 1;
            // Items of the first spanCount positions sit in the first row.
            row = position < spanCount ? 0 : 1;
        }
        // Each item gives up horizontalSpan*(spanCount-1)/spanCount in total, so widths stay
        // equal. With 3 columns and a 30 px gap, the items get left/right 0/20, 10/10 and 20/0,
        // and neighbours meet with 20+10 = 30 px between them.
        int left = spanIndex * horizontalSpan / spanCount;
        int right = horizontalSpan - (spanIndex + spanSize) * horizontalSpan / spanCount;
        // No bottom offset: the gap between rows comes only from the top offset of the lower row.
        outRect.set(left, row > 0 ? verticalSpan : 0, right, 0);
    }

    /**
     * Paints the gap area around each child in the colour.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // bounds takes the child together with its decoration offsets and margins.
            manager.getDecoratedBoundsWithMargins(child, bounds);
            int left = child.getLeft() + Math.round(child.getTranslationX());
            int top = child.getTop() + Math.round(child.getTranslationY());
            int right = child.getRight() + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            // Four strips above, below, left and right of the child's translated rectangle cover
            // the gaps without painting under the child; onDraw runs before the children are
            // drawn.
            c.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
            c.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
            c.drawRect(bounds.left, top, left, bottom, paint);
            c.drawRect(right, top, bounds.right, bottom, paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Without setColor the gaps are transparent; spans that are never set stay 0 px.
         */
        private int color = Color.TRANSPARENT;
        private int horizontalSpan;
        private int verticalSpan;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A colour value (not a resource id).
         */
        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Gap between columns, as a dimension resource id (e.g. R.dimen.dp5).
         */
        public Builder setHorizontalSpan(int dimenRes) {
            // getDimensionPixelSize rounds the dimension to whole pixels, at least 1 for a
            // non-zero size.
            this.horizontalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        /**
         * Gap between rows, as a dimension resource id (e.g. R.dimen.dp5).
         */
        public Builder setVerticalSpan(int dimenRes) {
            this.verticalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public GridItemDecorationUtils build() {
            return new GridItemDecorationUtils(color, horizontalSpan, verticalSpan);
        }
    }
}
