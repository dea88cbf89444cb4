/*
 * Lists users to follow, and each row shows avatar, nickname, height, signature and a follow-state
 * button. The adapter itself is the click listener for three views per row. It stores each row's
 * position in the view tag at bind time, and onClick reads it back to pass the view and position
 * to the registered onItemClickListen. The constructor flag decides whether a title header can
 * show on the first row.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.model.mine.HimFollowModel;

import java.util.List;

public class RecommendAttentionAdapter extends RecyclerView.Adapter<RecommendAttentionAdapter.MyHolder> implements View.OnClickListener {

    private Context mContext;
    private List<HimFollowModel> mData;
    private onItemClickListen listener = null;
    /**
     * When true the title header is hidden on every row; when false it appears only at position 0.
     */
    private boolean flag;

    public RecommendAttentionAdapter(Context mContext, List<HimFollowModel> data, boolean flag) {
        this.mContext = mContext;
        this.mData = data;
        this.flag = flag;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommend_attention, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Tags and listeners are set on each bind, so a recycled holder reports its current
        // position rather than the one it was created for.
        holder.ll_view.setTag(position);
        holder.tv_focus_on.setTag(position);
        holder.rl_title.setTag(position);
        holder.tv_focus_on.setOnClickListener(this);
        holder.rl_title.setOnClickListener(this);
        holder.ll_view.setOnClickListener(this);
        if (flag) {
            holder.rl_title.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                holder.rl_title.setVisibility(View.VISIBLE);
            } else {
                holder.rl_title.setVisibility(View.GONE);
            }
        }
        // The separate view element shows only on the first row, whatever the flag.
        if (position == 0) {
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
        }
        // is_follow 0 gives a "关注" (follow) button on the shape_radius_yellow2 background.
        // is_follow 1 with been_follow 1 gives a gray "相互关注" (mutual follow), and is_follow 1
        // alone gives a gray "已关注" (following). The mutual check must come before the plain
        // is_follow 1 check, or it could never be reached.
        if (mData.get(position).getIs_follow() == 0) {
            holder.tv_focus_on.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radius_yellow2));
            holder.tv_focus_on.setText("关注");
        } else if (mData.get(position).getIs_follow() == 1 && mData.get(position).getBeen_follow() == 1) {
            holder.tv_focus_on.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radius_gray));
            holder.tv_focus_on.setText("相互关注");
        } else if (mData.get(position).getIs_follow() == 1) {
            holder.tv_focus_on.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radius_gray));
            holder.tv_focus_on.setText("已关注");
        }
        Glide.with(mContext).load(MyApplication.IMG_HOST + mData.get(position).getImage() + "-avatar200").into(holder.iv_head_portrait);
        holder.tv_name.setText(mData.get(position).getNickname());
        holder.tv_info.setText(mData.get(position).getHeight() + "cm");
        holder.tv_introduce.setText(mData.get(position).getSign());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return mData == null ? 0 : mData.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_title;
        View view;
        LinearLayout ll_view;//条目布局
        CircleImageView iv_head_portrait;//头像
        TextView tv_name, tv_info, tv_introduce, tv_focus_on;

        public MyHolder(View itemView) {
            super(itemView);
            ll_view = itemView.findViewById(R.id.ll_view);
            rl_title = itemView.findViewById(R.id.rl_title);
            view = itemView.findViewById(R.id.view);
            iv_head_portrait = itemView.findViewById(R.id.iv_head_portrait);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_introduce = itemView.findViewById(R.id.tv_introduce);
            tv_focus_on = itemView.findViewById(R.id.tv_focus_on);
        }
    }

    public void setOnItemClickListener(onItemClickListen listener) {
        this.listener = listener;
    }

    public interface onItemClickListen {
       void onClick(View view, int pos);
    }

    @Override
    public void onClick(View view) {
        // Reads the Integer position stored in onBindViewHolder, so only views tagged there should
        // use this listener.
        int position = (int) view.getTag();  //取出存入的位置
        int id = view.getId();
        // Only the row, title and follow-button ids are passed on, and the receiver tells them
        // apart by view.getId().
        if (id == R.id.ll_view || id == R.id.rl_title || id == R.id.tv_focus_on) {
            if (listener != null) {
                listener.onClick(view, position);
            }
        }
    }
}
