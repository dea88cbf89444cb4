// Stand-in for SpEditTool's SpEditText (not served on Maven Central, JitPack only): an EditText
// that can insert a "special string" (an emoji, a mention) carrying a span and custom data, and
// that deletes such a string as one unit on backspace.
package com.sunhapper.spedittool.view;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class SpEditText extends EditText {

    /** Marks one inserted special string and keeps its custom data. */
    private static final class SpecialMark {
        final Object customData;
        final Object span;
        final boolean rollBack;

        SpecialMark(Object customData, Object span, boolean rollBack) {
            this.customData = customData;
            this.span = span;
            this.rollBack = rollBack;
        }
    }

    public SpEditText(Context context) {
        super(context);
    }

    public SpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inserts showContent at the cursor (replacing any selection), with customSpan (any span
     * object, e.g. an image span; may be null) over it. On backspace right after it the whole
     * string is deleted, or, if rollBack, only its span is dropped so it becomes plain text.
     */
    public void insertSpecialStr(CharSequence showContent, boolean rollBack, Object customData, Object customSpan) {
        if (showContent == null || showContent.length() == 0) {
            return;
        }
        Editable text = getText();
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        text.replace(start, end, showContent);
        int stop = start + showContent.length();
        if (customSpan != null) {
            text.setSpan(customSpan, start, stop, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setSpan(new SpecialMark(customData, customSpan, rollBack), start, stop, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(stop);
    }

    /** Backspace on a special string ending at the cursor; true if it was handled here. */
    private boolean deleteSpecial() {
        int start = getSelectionStart();
        if (start != getSelectionEnd() || start <= 0) {
            return false;
        }
        Editable text = getText();
        for (SpecialMark mark : text.getSpans(start, start, SpecialMark.class)) {
            int s = text.getSpanStart(mark), e = text.getSpanEnd(mark);
            if (e != start || s < 0) {
                continue;
            }
            text.removeSpan(mark);
            if (mark.span != null) {
                text.removeSpan(mark.span);
            }
            if (!mark.rollBack) {
                text.delete(s, e);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteSpecial()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        if (ic == null) {
            return null;
        }
        return new InputConnectionWrapper(ic, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                if (beforeLength == 1 && afterLength == 0 && deleteSpecial()) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                        && deleteSpecial()) {
                    return true;
                }
                return super.sendKeyEvent(event);
            }
        };
    }
}
