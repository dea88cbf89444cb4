package com.solvovia.xs.app.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * String checks and the search-word highlight.
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * Null becomes "", so a message is always a string.
     */
    public static String fixNullStr(String str) {
        return str == null ? "" : str;
    }

    /**
     * Colours every occurrence of key in content.
     */
    public static CharSequence findSearch(int color, String content, String key) {
        SpannableStringBuilder builder = new SpannableStringBuilder(fixNullStr(content));
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) {
            return builder;
        }
        int index = content.indexOf(key);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = content.indexOf(key, index + key.length());
        }
        return builder;
    }
}
