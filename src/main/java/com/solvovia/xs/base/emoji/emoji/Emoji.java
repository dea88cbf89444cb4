/*
 * Describes one emoji: its text, cache key, resource and type, drawable lookup, and whether it is
 * the delete icon.
 */
package com.solvovia.xs.base.emoji.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface Emoji {
    	Object getCacheKey();

        CharSequence getEmojiText();

        int getDefaultResId();

        int getResType();

        Object getRes();
        
        Drawable getDrawable(Context context);
        
        boolean isDeleteIcon();
    }
