/*
 * Builds one child view per list entry for the wrapping layout it extends, and keeps per-item
 * state for selection styling. setAdapter inflates each item, attaches a ViewHolder as its tag and
 * hands both to the caller's ItemView; clicks report the entry's list index. refresh later reads
 * that tag to switch the item's first TextView between the selected look and the look recorded
 * when the holder was made.
 */
package com.solvovia.xs.app.widget.layout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovia.xs.R;

import java.util.List;

/** 标签流式布局 fed by a list: one item view per entry, filled by an ItemView. */
public class FlowLayout extends sFlowLayout {
    /**
     * Read at click time, so a listener set after setAdapter still receives clicks.
     */
    private OnFlowItemClickListener onItemClickListener;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 0 left, 1 centre, 2 right: where each line's items are placed.
     */
    public void setAlignByCenter(int align) {
        // Values other than 1 and 2 leave lines left aligned, since the base layout only shifts
        // rows for those two.
        this.align = align;
        requestLayout();
    }

    /**
     * Replaces every item view. Positions given to the ItemView and the click listener are list
     * indexes.
     */
    public <T> void setAdapter(List<T> list, int layoutId, ItemView<T> itemView) {
        // Earlier items always go first, so a null list leaves the layout empty.
        removeAllViews();
        if (list == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            // Inflating against this layout without attaching gives the item margin layout params
            // from this layout, which its measuring and layout passes require.
            View view = inflater.inflate(layoutId, this, false);
            // The holder is built before getCover runs, so it records the layout's own text colour
            // and background.
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            if (itemView != null) {
                itemView.getCover(list.get(i), holder, view, i);
            }
            // Each listener captures its own index, e.g. the third entry always reports 2.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(v, position);
                    }
                }
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(OnFlowItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Restyles one item: selected items get white text on the red tag background, unselected
     * items get back the look their layout gave them.
     */
    public void refresh(View itemView, boolean selected) {
        // Views not made by setAdapter carry no holder and are left unchanged.
        if (!(itemView.getTag() instanceof ViewHolder)) {
            return;
        }
        ViewHolder holder = (ViewHolder) itemView.getTag();
        TextView text = holder.firstText;
        // An item with no TextView has nothing to restyle.
        if (text == null) {
            return;
        }
        if (selected) {
            text.setTextColor(Color.WHITE);
            text.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_ff5544_round_r5));
        } else {
            text.setTextColor(holder.originalColors);
            text.setBackground(holder.originalBackground);
        }
    }

    /**
     * Fills one item view from its entry.
     */
    public abstract static class ItemView<T> {
        /**
         * Called once per entry during setAdapter, with the holder for looking up the item's child
         * views.
         */
        protected abstract void getCover(T item, ViewHolder holder, View itemView, int position);
    }

    public interface OnFlowItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * Finds views of one item by id, once each.
     */
    public static class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();
        /**
         * The item's first text view and its look before any ItemView touched it, for refresh.
         */
        private final TextView firstText;
        private final ColorStateList originalColors;
        private final Drawable originalBackground;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            firstText = findFirstText(itemView);
            originalColors = firstText == null ? null : firstText.getTextColors();
            originalBackground = firstText == null ? null : firstText.getBackground();
        }

        /**
         * Each id is searched with findViewById only until it is found; later calls reuse the
         * stored view.
         */
        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        /**
         * The id must name a TextView inside this item, or the cast fails.
         */
        public void setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }

        /**
         * Depth-first in child order: the root itself if it is a TextView, otherwise the first
         * TextView met going down the earliest branches.
         */
        private static TextView findFirstText(View view) {
            if (view instanceof TextView) {
                return (TextView) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    TextView found = findFirstText(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
