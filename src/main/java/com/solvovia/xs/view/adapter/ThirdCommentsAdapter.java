/*
 * Lists replies as one text line each and forwards long presses on a line together with its
 * position. Binding builds the text one of two ways. When comment_id is 0 it is plain
 * nickname:text; otherwise it is a line naming both users, with their names coloured by spans. The
 * line is tagged with its position and uses the adapter as its long-click listener. onLongClick
 * passes that tag to the listener from setOnItemClickListener.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 三级评论适配器
 */
public class ThirdCommentsAdapter extends RecyclerView.Adapter<ThirdCommentsAdapter.MyHolder> implements View.OnLongClickListener {

    private Context mContext;
    /**
     * The constructor replaces this empty list with its argument; getItemCount treats a null list
     * as empty.
     */
    private List<ReplyList> mData = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ThirdCommentsAdapter(Context mContext, List<ReplyList> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_third_comments, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ReplyList replyList = mData.get(position);
        holder.tvMsg.setTag(position);
        holder.tvMsg.setOnLongClickListener(this);
        // comment_id 0 means a direct reply; otherwise the text also names the user being
        // answered.
        if (replyList.getComment_id() == 0) {
            holder.tvMsg.setText(replyList.getNickname() + ":" + replyList.getDesc());
        } else {
            SpannableString ss = new SpannableString(replyList.getNickname() + "回复" + replyList.getReply_nickname() + ":" + replyList.getDesc());
            // The offsets skip the two characters of 回复. With a 4-character nickname, the second
            // span runs from 6 to 6 plus the reply nickname's length.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c6ab9")), 0, replyList.getNickname().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c6ab9")), replyList.getNickname().length() + 2, replyList.getNickname().length() + 2 + replyList.getReply_nickname().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tvMsg.setText(ss);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tvMsg;

        public MyHolder(View itemView) {
            super(itemView);
            tvMsg = itemView.findViewById(R.id.tv_msg);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onLongClick(View view, int position);
    }

    @Override
    public boolean onLongClick(View v) {
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onLongClick(v, position);
        }
        // Returning false leaves the long press unconsumed. Android then gives no long-press
        // haptic feedback and, if the view is clickable, may also handle the release as a click.
        return false;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
