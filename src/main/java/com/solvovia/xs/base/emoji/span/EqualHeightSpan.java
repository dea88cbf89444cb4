/*
 * A replacement span that sizes its drawable from the paint's font metrics: the height is descent
 * minus ascent, and the width keeps the drawable's own aspect ratio. getSize and draw both compute
 * the size through heightOf and widthFor, so the width reserved in the line matches the width
 * drawn.
 */
package com.solvovia.xs.base.emoji.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/** Draws a drawable in place of its text, as tall as the text (ascent to descent). */
public class EqualHeightSpan extends ReplacementSpan {
    private final Drawable drawable;

    public EqualHeightSpan(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        if (fm != null) {
            // The line keeps the text's own metrics, so the span never changes line height.
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        return widthFor(heightOf(paint, pfm));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        if (drawable == null) {
            return;
        }
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        int height = heightOf(paint, pfm);
        int width = widthFor(height);
        // Ascent is negative, so y + ascent is the text top; without metrics the drawable sits on
        // the baseline instead.
        int drawTop = pfm.descent - pfm.ascent > 0 ? y + pfm.ascent : y - height;
        // Bounds start at 0,0 and the canvas is moved, because one drawable may be shared by many
        // spans.
        drawable.setBounds(0, 0, width, height);
        int save = canvas.save();
        canvas.translate(x, drawTop);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    private static int heightOf(Paint paint, Paint.FontMetricsInt pfm) {
        int height = pfm.descent - pfm.ascent;
        // Falls back to the rounded text size, at least 1 px, when the paint has no metrics.
        return height > 0 ? height : Math.max(1, Math.round(paint.getTextSize()));
    }

    private int widthFor(int height) {
        if (drawable == null) {
            return 0;
        }
        int iw = drawable.getIntrinsicWidth();
        int ih = drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size is drawn square.
        if (iw <= 0 || ih <= 0) {
            return height;
        }
        // Keeps the drawable's aspect: intrinsic 64 by 80 at a height of 40 gives round(40 * 64 /
        // 80) = 32.
        return Math.round(height * (float) iw / ih);
    }
}
