/*
 * Shows the replies to a post, one row each, with any replies to a reply in a nested list built on
 * every bind. Row text is a SpannableString with the names coloured; the raw position is stored on
 * the text view so this adapter can act as the one click and long-click listener for every row.
 * Long presses inside a nested list are reported with both the outer row and the inner item
 * positions. Callers register a single listener through setOnItemClickListener.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovia.xs.R;
import com.solvovia.xs.model.publish.ReplyList;

import java.util.List;

/**
 * 弹窗里的二级评论：every reply of a post, each with its own replies listed below it.
 */
public class DialogSecondaryCommentsAdapter extends RecyclerView.Adapter<DialogSecondaryCommentsAdapter.MyHolder> implements View.OnClickListener, View.OnLongClickListener {

    private Context mContext;
    private List<ReplyList> mData;
    /**
     * Null until set; every callback checks it, so taps before a listener is set do nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public DialogSecondaryCommentsAdapter(Context mContext, List<ReplyList> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_secondary_comments, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // This adapter is the shared listener for every row, so the position is kept on the view
        // and read back in onClick and onLongClick.
        holder.tvMsg.setTag(position);
        holder.tvMsg.setOnClickListener(this);
        holder.tvMsg.setOnLongClickListener(this);
        ReplyList replyList = mData.get(position);
        // Same text rule as SecondaryCommentsAdapter: "nickname:desc" or "A回复B:desc".
        String nickname = replyList.getNickname() == null ? "" : replyList.getNickname();
        // comment_id 0 or a null reply nickname selects the plain form, so getReply_nickname is
        // only measured when it is not null.
        if (replyList.getComment_id() == 0 || replyList.getReply_nickname() == null) {
            SpannableString ss = new SpannableString(nickname + ":" + replyList.getDesc());
            // Colours only the name, e.g. nickname Ann colours characters 0..3 and leaves ":desc"
            // plain.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c6ab9")), 0, nickname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tvMsg.setText(ss);
        } else {
            SpannableString ss = new SpannableString(nickname + "回复" + replyList.getReply_nickname() + ":" + replyList.getDesc());
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c6ab9")), 0, nickname.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The second name starts after the nickname plus the two characters 回复; for A回复Bob:hi
            // the spans are 0..1 and 3..6.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c6ab9")), nickname.length() + 2, nickname.length() + 2 + replyList.getReply_nickname().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tvMsg.setText(ss);
        }
        // Replies under this reply; a long press there reports both positions.
        if (replyList.getList() != null && !replyList.getList().isEmpty()) {
            holder.rvThird.setVisibility(View.VISIBLE);
            // A new child adapter is made on every bind, and its listener captures this row's
            // position as the outer index.
            ThirdCommentsAdapter thirdAdapter = new ThirdCommentsAdapter(mContext, replyList.getList());
            thirdAdapter.setOnItemClickListener(new ThirdCommentsAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onLongClick(View view, int itemPosition) {
                    if (mOnItemClickListener != null) {
                        // position is the outer reply, itemPosition the reply inside its nested
                        // list.
                        mOnItemClickListener.onItemLongClick(view, position, itemPosition);
                    }
                }
            });
            holder.rvThird.setAdapter(thirdAdapter);
        } else {
            holder.rvThird.setVisibility(View.GONE);
            // Clearing the adapter keeps a recycled row from showing another reply's nested list.
            holder.rvThird.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tvMsg;
        RecyclerView rvThird;

        public MyHolder(View itemView) {
            super(itemView);
            tvMsg = itemView.findViewById(R.id.tv_msg);
            rvThird = itemView.findViewById(R.id.rv_third_comments);
            // Each holder gets its own layout manager; nested scrolling is off so the outer list
            // handles the scroll.
            rvThird.setLayoutManager(new LinearLayoutManager(mContext));
            rvThird.setNestedScrollingEnabled(false);
        }
    }

    public interface OnRecyclerViewItemClickListener {

        void onClick(View view, int position);

        void onLongClick(View view, int position);

        void onItemLongClick(View view, int position, int itemPosition);
    }

    @Override
    public void onClick(View v) {
        // Reads the position that onBindViewHolder stored on tv_msg.
        int position = (int) v.getTag();
        // tv_msg is the only view given this listener, so the id check holds for every tap bound
        // here.
        if (mOnItemClickListener != null && v.getId() == R.id.tv_msg) {
            mOnItemClickListener.onClick(v, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onLongClick(v, position);
        }
        // Consumed, so the long press does not also pick this reply as the reply target.
        return true;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
