/*
 * Builds the emoji panel once, at construction, as a vertical stack of fixed-height rows holding
 * up to seven equal-width keys each. The keys are the manager's emoji in list order followed by a
 * delete key. Each key's click forwards its Emoji to whatever listener is set when the tap
 * happens.
 */
package com.solvovia.xs.base.emoji.emoji;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** 表情面板: rows of emoji keys ending in a delete key; a tap reports its Emoji to the listener. */
public class EmojiconMenu extends LinearLayout {
    private static final int COLUMNS = 7;

    /**
     * Read on each click, so it may be set or replaced after the keys are built; while it is null,
     * taps do nothing.
     */
    private EmojiconMenuListener listener;

    public EmojiconMenu(Context context) {
        this(context, null);
    }

    public EmojiconMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiconMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F5F5F5"));
        buildKeys();
    }

    public void setEmojiconMenuListener(EmojiconMenuListener listener) {
        this.listener = listener;
    }

    private void buildKeys() {
        // Copied because getEmojiList is read-only and the delete key has to be appended.
        List<Emoji> keys = new ArrayList<>(EmojiManager.getInstance().getEmojiList());
        keys.add(new DeleteEmoji());
        // 44 dp in pixels: at density 3.0 a row is 132 px high.
        int keyHeight = (int) (44 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            // Starts a new row at keys 0, 7, 14 and so on; the delete key makes the list
            // non-empty, so row is set before the first key is added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
            }
            final Emoji emoji = keys.get(i);
            TextView key = new TextView(getContext());
            key.setGravity(Gravity.CENTER);
            key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            // The delete key has empty emoji text, so its icon from getRes is shown instead.
            key.setText(emoji.isDeleteIcon() ? String.valueOf(emoji.getRes()) : emoji.getEmojiText());
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEmojiClick(emoji);
                    }
                }
            });
            row.addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Empty cells keep the keys of the last row as wide as the others.
        int rest = (COLUMNS - keys.size() % COLUMNS) % COLUMNS;
        for (int i = 0; i < rest; i++) {
            row.addView(new View(getContext()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    public interface EmojiconMenuListener {
        void onEmojiClick(Emoji emoji);
    }
}
