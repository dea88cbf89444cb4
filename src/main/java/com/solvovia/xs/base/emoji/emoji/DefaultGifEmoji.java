package com.solvovia.xs.base.emoji.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** 默认表情: one Unicode emoji of the panel; its text is also what gets sent. */
public class DefaultGifEmoji implements Emoji {
    private final String text;

    public DefaultGifEmoji(String text) {
        this.text = text;
    }

    @Override
    public Object getCacheKey() {
        return text;
    }

    @Override
    public CharSequence getEmojiText() {
        return text;
    }

    /**
     * Drawn from text, so there is no resource.
     */
    @Override
    public int getDefaultResId() {
        return 0;
    }

    @Override
    public int getResType() {
        return 0;
    }

    @Override
    public Object getRes() {
        return text;
    }

    @Override
    public Drawable getDrawable(Context context) {
        return new EmojiManager.TextDrawable(text);
    }

    @Override
    public boolean isDeleteIcon() {
        return false;
    }
}
