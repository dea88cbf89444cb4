/*
 * Shows a text cut to a set number of lines, where the last shown line is shortened to end in
 * "..." and a clickable suffix, and a click on the suffix shows the whole text. fold() does the
 * work: it breaks originalText into lines with a StaticLayout at the known width, then either
 * shows the text in full or builds the shortened spannable. Setting the text, suffix, width or
 * line limit runs fold() again. A width change also runs it when no width was given through
 * initWidth. New text starts folded again.
 */
package com.solvovia.xs.app.widget.TextView;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** 折叠文本: the text cut to getMaxLines() lines, ending in "..." and a clickable suffix that unfolds it. */
public class SpannableFoldTextView extends TextView {
    private static final String ELLIPSIS = "...";
    private static final int SUFFIX_COLOR = Color.parseColor("#5B6C8F");

    /**
     * No field initializers: TextView's constructor may already call setMaxLines.
     */
    private String originalText;
    private String openSuffix;
    /**
     * Line limit for the folded view, taken from setMaxLines; Integer.MAX_VALUE means the text is
     * never folded.
     */
    private int foldLines;
    /**
     * Width in px from initWidth; 0 means the laid-out width of the view is used.
     */
    private int initWidth;
    private boolean expanded;

    public SpannableFoldTextView(Context context) {
        this(context, null);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Falls back to no folding only when the superclass constructor did not already call
        // setMaxLines with a limit.
        if (foldLines <= 0) {
            foldLines = Integer.MAX_VALUE;
        }
        if (openSuffix == null) {
            openSuffix = "展开";
        }
    }

    /**
     * Full width of the view in px, used to break lines before the view is laid out.
     */
    public void initWidth(int width) {
        this.initWidth = width;
        fold();
    }

    public void setOpenSuffix(String openSuffix) {
        this.openSuffix = openSuffix == null ? "" : openSuffix;
        fold();
    }

    /**
     * New text starts folded.
     */
    public void setOriginalText(String originalText) {
        this.originalText = originalText == null ? "" : originalText;
        this.expanded = false;
        fold();
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Stores the limit before fold(), which then cuts the text to it, or lifts the limit again
        // through showAll when the text is expanded.
        foldLines = maxLines;
        super.setMaxLines(maxLines);
        fold();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without initWidth the lines can only be broken once the view has a width.
        if (initWidth <= 0 && w != oldw) {
            // Posted, so the text is set after the current size change has been handled rather
            // than during it.
            post(this::fold);
        }
    }

    private void fold() {
        // There is nothing to fold before setOriginalText, and that includes calls made from the
        // superclass constructor.
        if (originalText == null) {
            return;
        }
        // Example: initWidth 600 with left and right padding of 20 breaks the lines at 560 px.
        int width = (initWidth > 0 ? initWidth : getWidth()) - getPaddingLeft() - getPaddingRight();
        // The full text is shown when it is already expanded, when the width is not yet known, or
        // when no line limit is set.
        if (expanded || width <= 0 || foldLines == Integer.MAX_VALUE) {
            showAll();
            return;
        }
        TextPaint paint = getPaint();
        StaticLayout layout = new StaticLayout(originalText, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        if (layout.getLineCount() <= foldLines) {
            showAll();
            return;
        }
        int lastStart = layout.getLineStart(foldLines - 1);
        int lastEnd = layout.getLineEnd(foldLines - 1);
        String line = originalText.substring(lastStart, lastEnd);
        String tail = ELLIPSIS + openSuffix;
        // Drops characters from the last shown line until it holds "..." and the suffix too.
        while (line.length() > 0 && (line.endsWith("\n") || paint.measureText(line + tail) > width)) {
            // A trailing newline is also dropped, because otherwise the "..." would move onto a
            // new line.
            int cut = line.length() - 1;
            // A surrogate pair is removed as one unit, so a supplementary character is never split
            // in half.
            if (cut > 0 && Character.isLowSurrogate(line.charAt(cut)) && Character.isHighSurrogate(line.charAt(cut - 1))) {
                cut--;
            }
            line = line.substring(0, cut);
        }
        // All lines before the last shown one stay unchanged. The shortened last line, the
        // ellipsis and the clickable suffix follow them.
        SpannableStringBuilder builder = new SpannableStringBuilder(originalText.substring(0, lastStart));
        builder.append(line).append(ELLIPSIS);
        int suffixStart = builder.length();
        builder.append(openSuffix);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Marks the text expanded before running fold again, so fold goes straight to
                // showAll and lifts the line limit.
                expanded = true;
                fold();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(SUFFIX_COLOR);
                ds.setUnderlineText(false);
            }
        }, suffixStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setMaxLines(foldLines);
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the press colour behind the suffix.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        setText(builder);
    }

    private void showAll() {
        // Unfolded text is never cut by the line limit.
        super.setMaxLines(expanded ? Integer.MAX_VALUE : foldLines);
        setText(originalText);
    }
}
