/*
 * Lists at most the first five MatchCommentModel entries, each with "nickname:" followed by the
 * comment text. When a comment has a positive push_id, the text is prefixed with "@push_nickname
 * ", and only that mention is coloured. Every bind attaches a fresh click listener to the row that
 * reports the position captured at bind time. The Context passed to the constructor inflates the
 * rows, and each holder's constructor later replaces it with its item view's context.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvovia.xs.R;
import com.solvovia.xs.model.MatchCommentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @descrition：搭配详情——评论
 */
public class NewsCommentAdapter extends RecyclerView.Adapter<NewsCommentAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mContext;
    private int size;
    private List<MatchCommentModel> data = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public NewsCommentAdapter(Context mContext, List<MatchCommentModel> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_match_details_newcomment, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.tv_name.setText(data.get(position).getNickname()+":");

        // A positive push_id selects the mention form; zero or a negative value shows the content
        // unchanged.
        if (data.get(position).getPush_id()>0){
            String push_nickname = "@" + data.get(position).getPush_nickname();
            SpannableString spannableString = new SpannableString(push_nickname+" "+data.get(position).getContent());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#57AEFD"));
            // The span covers index 0 up to the mention's length. For "@Ann hi" it colours "@Ann"
            // (indexes 0 to 4) and leaves the space and the content uncoloured;
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the colour.
            spannableString.setSpan(colorSpan,0,push_nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_content.setText(spannableString);
        }else {
            holder.tv_content.setText(data.get(position).getContent());
        }

        // A new listener replaces the previous one on each bind, so a recycled row always reports
        // the position it was last bound to.
        holder.ll_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(holder.ll_view,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the row count at five. With 8 comments 5 rows are shown; with 3 comments all 3 are
        // shown.
        return data.size() > 5 ? 5 : data.size();

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_content;
        LinearLayout ll_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Replaces the Context given to the constructor with this item view's context.
            mContext = itemView.getContext();
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            ll_view = itemView.findViewById(R.id.ll_view);
        }
    }

    @Override
    public void onClick(View view) {
    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view/*控件*/, int position);
    }

    // item点击事件
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
