/*
 * Lays children out in rows: onMeasure and onLayout walk the non-GONE children in order with the
 * same wrapping rule, the first to size the layout and the second to place each finished row
 * through layoutLine. Spacing is 8dp both ways, and align, which subclasses set, shifts each row
 * within the padded width. Children get MarginLayoutParams, which both passes cast to.
 */
package com.solvovia.xs.app.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** 流式布局: children left to right, wrapping onto new lines, 8dp apart. */
public class sFlowLayout extends ViewGroup {
    /**
     * Values for align; layoutLine shifts rows only for ALIGN_CENTER and ALIGN_RIGHT.
     */
    protected static final int ALIGN_LEFT = 0;
    protected static final int ALIGN_CENTER = 1;
    protected static final int ALIGN_RIGHT = 2;

    protected int horizontalSpacing;
    protected int verticalSpacing;
    /**
     * How each line is placed: ALIGN_LEFT, ALIGN_CENTER or ALIGN_RIGHT.
     */
    protected int align = ALIGN_LEFT;

    public sFlowLayout(Context context) {
        this(context, null);
    }

    public sFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public sFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Truncated to whole pixels, e.g. 8dp at density 2.75 gives 22.
        int spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
        horizontalSpacing = spacing;
        verticalSpacing = spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width the limit is never reached and every child stays on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole parent spec, so earlier children on its
            // line do not limit its width.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A child wraps only when the line already holds one, so a child wider than the limit
            // sits alone on its own line. Example: limit 300, spacing 8 and widths 100, 100, 100
            // give a line of 100 + 8 + 100 = 208, and the third wraps because 208 + 8 + 100 = 316
            // > 300.
            if (!lineEmpty && lineWidth + horizontalSpacing + cw > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight + verticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
                lineEmpty = true;
            }
            lineWidth += (lineEmpty ? 0 : horizontalSpacing) + cw;
            lineHeight = Math.max(lineHeight, ch);
            lineEmpty = false;
        }
        // Closes the last line with no gap after it; in the example the width is max(208, 100) =
        // 208 and the height is both line heights plus one 8px gap.
        usedWidth = Math.max(usedWidth, lineWidth);
        usedHeight += lineHeight;
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = usedHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size within the parent's limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width, and the loop must wrap exactly as onMeasure does for the rows to
        // fit the measured height.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (!line.isEmpty() && lineWidth + horizontalSpacing + cw > maxLineWidth) {
                layoutLine(line, lineWidth, maxLineWidth, top);
                top += lineHeight + verticalSpacing;
                line.clear();
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (line.isEmpty() ? 0 : horizontalSpacing) + cw;
            lineHeight = Math.max(lineHeight, ch);
            line.add(child);
        }
        if (!line.isEmpty()) {
            layoutLine(line, lineWidth, maxLineWidth, top);
        }
    }

    /**
     * Children sit at the top of their row plus their top margin; shorter ones are not centred
     * against the tallest.
     */
    private void layoutLine(List<View> line, int lineWidth, int maxLineWidth, int top) {
        int left = getPaddingLeft();
        if (align == ALIGN_CENTER) {
            // In the example the 208px first row gets (300 − 208) / 2 = 46px extra left offset; a
            // row wider than the limit gets none.
            left += Math.max(0, (maxLineWidth - lineWidth) / 2);
        } else if (align == ALIGN_RIGHT) {
            left += Math.max(0, maxLineWidth - lineWidth);
        }
        for (View child : line) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin + horizontalSpacing;
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Existing margins are copied; plain params get zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
