package com.solvovia.xs.base.emoji.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** 删除键 of the emoji panel: inserts nothing; the screen turns it into a backspace. */
public class DeleteEmoji implements Emoji {
    private static final String ICON = "⌫";

    @Override
    public Object getCacheKey() {
        return DeleteEmoji.class;
    }

    @Override
    public CharSequence getEmojiText() {
        return "";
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
        return ICON;
    }

    @Override
    public Drawable getDrawable(Context context) {
        return new EmojiManager.TextDrawable(ICON);
    }

    @Override
    public boolean isDeleteIcon() {
        return true;
    }
}
