/*
 * Keeps one shared list of the panel's Unicode emoji and turns plain message text into text with
 * those emoji drawn as images. Each emoji draws itself through TextDrawable, and
 * getDrawableByEmoji caches that drawable by the emoji's cache key so later lookups reuse it.
 * setEmojiText walks the list, finds each emoji's text in the content and wraps every hit in an
 * EqualHeightSpan that sizes the drawable to the text's line. The menu and the message views read
 * the same instance from getInstance.
 */
package com.solvovia.xs.base.emoji.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.solvovia.xs.base.emoji.span.EqualHeightSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 表情管理: the panel's Unicode emoji, their cached drawables, and emoji spans for message text. */
public class EmojiManager {
    /**
     * Whole surrogate-pair emoji only, so no entry is part of another.
     */
    private static final String[] DEFAULT_EMOJI = {
            "😀", "😂", "😊", "😉", "😍", "😘", "😎",
            "😜", "😅", "🤔", "😭", "😱", "😡", "👍",
            "👏", "🙏", "💪", "🎉", "🌹", "🔥"
    };

    /**
     * Created on the first getInstance call and kept in this static field from then on.
     */
    private static EmojiManager instance;

    private final List<Emoji> emojiList = new ArrayList<>();
    /**
     * Keyed by Emoji.getCacheKey(), so emoji with equal keys share one drawable; a null drawable
     * is not stored and is asked for again on the next lookup.
     */
    private final Map<Object, Drawable> drawableCache = new HashMap<>();

    /**
     * Private so getInstance is the only way in; fills the list in DEFAULT_EMOJI order, which
     * becomes the panel's key order.
     */
    private EmojiManager() {
        for (String text : DEFAULT_EMOJI) {
            emojiList.add(new DefaultGifEmoji(text));
        }
    }

    /**
     * Synchronized so two threads that call it first at the same moment still get one instance.
     */
    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    /**
     * The emoji the panel offers, in panel order (the delete key is not among them).
     */
    public List<Emoji> getEmojiList() {
        // A read-only view over the live list: a caller that needs extra keys, as the menu does
        // for the delete key, must copy it first.
        return Collections.unmodifiableList(emojiList);
    }

    /**
     * Returns the cached drawable for the emoji's key, or asks the emoji for one on a miss and
     * caches it if it is not null. The same drawable object goes to every span of that emoji, and
     * each span sets its bounds again before drawing.
     */
    public Drawable getDrawableByEmoji(Context context, Emoji emoji) {
        Object key = emoji.getCacheKey();
        Drawable drawable = drawableCache.get(key);
        if (drawable == null) {
            drawable = emoji.getDrawable(context);
            if (drawable != null) {
                drawableCache.put(key, drawable);
            }
        }
        return drawable;
    }

    /**
     * Shows content in the text view with every known emoji drawn at the text's height.
     */
    public void setEmojiText(Context context, TextView textView, String content) {
        // Null content clears the view instead of building an empty spannable.
        if (content == null) {
            textView.setText(null);
            return;
        }
        SpannableString spannable = new SpannableString(content);
        for (Emoji emoji : emojiList) {
            String text = emoji.getEmojiText().toString();
            // An empty text would match at every index, and the search below would never move
            // forward.
            if (text.isEmpty()) {
                continue;
            }
            // Finds every non-overlapping hit: for content "a😀😀" and a two-char emoji (one
            // surrogate pair), hits at 1 and 3 get spans 1..3 and 3..5, then the search from 5
            // returns -1 and the loop ends.
            int index = content.indexOf(text);
            while (index >= 0) {
                Drawable drawable = getDrawableByEmoji(context, emoji);
                // Without a drawable the emoji stays as plain text.
                if (drawable != null) {
                    spannable.setSpan(new EqualHeightSpan(drawable), index, index + text.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                index = content.indexOf(text, index + text.length());
            }
        }
        textView.setText(spannable);
    }

    /**
     * Draws a short text (an emoji) scaled to fill its bounds' height.
     */
    public static class TextDrawable extends Drawable {
        /**
         * Text size used to measure and draw; the canvas scale in draw brings it to the bounds'
         * height.
         */
        private static final float BASE_SIZE = 64f;
        private final String text;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int intrinsicWidth;
        private final int intrinsicHeight;
        /**
         * Distance from the box top to the baseline at BASE_SIZE, so text drawn at this y has its
         * ascent starting at the box top.
         */
        private final float baseline;

        public TextDrawable(String text) {
            this.text = text;
            paint.setTextSize(BASE_SIZE);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float height = fm.descent - fm.ascent;
            if (height <= 0) {
                // No font metrics (e.g. off device): a square box with the baseline near its foot.
                intrinsicHeight = (int) BASE_SIZE;
                baseline = BASE_SIZE * 0.8f;
            } else {
                intrinsicHeight = (int) Math.ceil(height);
                // Ascent is negative, so its negation is the baseline's offset below the top.
                baseline = -fm.ascent;
            }
            int width = (int) Math.ceil(paint.measureText(text));
            // A zero measured width, as for empty text, falls back to a square box.
            intrinsicWidth = width > 0 ? width : intrinsicHeight;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            if (bounds.height() <= 0) {
                return;
            }
            // Scales by height only and ignores the bounds' width: with intrinsicHeight 80 and
            // bounds 40 high, scale is 0.5, so the 64 px text is drawn at 32 px and its width
            // halves with it.
            float scale = bounds.height() / (float) intrinsicHeight;
            // Restoring to this count undoes the translate and scale, so later drawing on the same
            // canvas is not shifted.
            int save = canvas.save();
            canvas.translate(bounds.left, bounds.top);
            canvas.scale(scale, scale);
            canvas.drawText(text, 0, baseline, paint);
            canvas.restoreToCount(save);
        }

        @Override
        public int getIntrinsicWidth() {
            return intrinsicWidth;
        }

        @Override
        public int getIntrinsicHeight() {
            return intrinsicHeight;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
            // Redraws the host so the new alpha shows.
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Reported as translucent, so callers do not treat the box as opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
