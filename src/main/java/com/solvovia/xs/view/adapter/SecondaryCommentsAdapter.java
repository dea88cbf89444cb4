/*
 * Lists the replies under a comment, one line of text each. It shows text for at most the first
 * three and, once there are four or more, a view-all link with a total count on the last row. Each
 * reply is either plain nickname:text or, when it answers someone, a line naming both users with
 * the names coloured by spans. Both text views carry their position as a tag and use the adapter
 * as their listener. onClick and onLongClick forward that position to the listener from
 * setOnItemClickListener.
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

import java.util.List;

/**
 * 二级评论
 */
public class SecondaryCommentsAdapter extends RecyclerView.Adapter<SecondaryCommentsAdapter.MyHolder> implements View.OnClickListener, View.OnLongClickListener {

    private Context mContext;
    private List<ReplyList> mData;
    /**
     * Total shown in the view-all text; it comes from the caller and is independent of
     * mData.size().
     */
    private int count;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public SecondaryCommentsAdapter(Context mContext, List<ReplyList> mData, int count) {
        this.mContext = mContext;
        this.count = count;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_secondary_comments, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.tvMsg.setTag(position);
        holder.tvMoreMsg.setTag(position);
        holder.tvMsg.setOnClickListener(this);
        holder.tvMsg.setOnLongClickListener(this);
        holder.tvMoreMsg.setOnClickListener(this);
        ReplyList replyList = mData.get(position);
        // comment_id 0 marks a direct reply; any other value means the reply answers
        // reply_nickname.
        if (replyList.getComment_id() == 0) {
            holder.tvMsg.setText(replyList.getNickname() + ":" + replyList.getDesc());
        } else {
            SpannableString ss = new SpannableString(replyList.getNickname() + "回复" + replyList.getReply_nickname() + ":" + replyList.getDesc());
            // The offsets assume the two-character 回复 between the names. For a 3-character
            // nickname the first span covers 0..3, and the second starts at 5 and runs for the
            // length of reply_nickname.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c6ab9")), 0, replyList.getNickname().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c6ab9")), replyList.getNickname().length() + 2, replyList.getNickname().length() + 2 + replyList.getReply_nickname().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.tvMsg.setText(ss);
        }
        holder.tvMoreMsg.setText("查看全部评论(" + count + ")");
        // Rows past index 2 hide their message, so only positions 0, 1 and 2 show text; hidden
        // rows still get a holder and are bound.
        if (position > 2) {
            holder.tvMsg.setVisibility(View.GONE);
        } else {
            holder.tvMsg.setVisibility(View.VISIBLE);
        }
        // With 5 replies, rows 0-2 show text, rows 3 and 4 hide it, and only row 4 shows the
        // view-all link. With 3 or fewer replies no link appears.
        if (mData.size() >= 4 && position == mData.size() - 1) {
            holder.tvMoreMsg.setVisibility(View.VISIBLE);
        } else {
            holder.tvMoreMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tvMsg, tvMoreMsg;

        public MyHolder(View itemView) {
            super(itemView);
            tvMsg = itemView.findViewById(R.id.tv_msg);
            tvMoreMsg = itemView.findViewById(R.id.tv_more_msg);
        }
    }

    public interface OnRecyclerViewItemClickListener {

        void onItemClick(View view, int position);

        void onLongClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // Message taps and view-all taps reach the same callback; the listener can tell them
            // apart by view.getId().
            switch (v.getId()) {
                case R.id.tv_msg:
                case R.id.tv_more_msg:
                    mOnItemClickListener.onItemClick(v, position);
                    break;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onLongClick(v, position);
        }
        // Returning true consumes the long press, so releasing the touch does not also
        // deliver a normal click on tvMsg.
        return true;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
