// Stand-in for zhy flowlayout (not served on Maven Central): a FlowLayout filled from a
// TagAdapter, reporting tag clicks to an OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        fill();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    private <T> void fill() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        TagAdapter<T> a = (TagAdapter<T>) adapter;
        for (int i = 0; i < a.getCount(); i++) {
            final int position = i;
            final View tag = a.getView(this, i, a.getItem(i));
            if (tag == null) {
                continue;
            }
            tag.setClickable(true);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        // Only reports the click and never changes any tag's selected state,
                        // whereas zhy TagFlowLayout also toggles the clicked tag's selection.
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }
}
