/*
 * Binds a list of followed users into rows: avatar, nickname, height in cm, sign and a
 * follow-status button. Tapping a row opens that member's page, unless it is the logged-in user's
 * own row. Status taps are forwarded with the row position, read from a view tag, to a registered
 * listener. Glide loads and intents use a context that the view holder constructor assigns, so no
 * row can be bound before a holder has been created.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.model.mine.HimFollowModel;
import com.solvovia.xs.view.activity.mine.UserPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的人
 */

public class FollowHimAdapter extends RecyclerView.Adapter<FollowHimAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * The empty list is replaced by the constructor argument.
     */
    private List<HimFollowModel> data = new ArrayList<>();

    public FollowHimAdapter(Context context, List<HimFollowModel> data) {
        // The context parameter is not stored; mContext is set from the inflated view in
        // MyViewHolder.
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_follow_him, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The row tap itself uses the anonymous listener below, which captures position directly.
        holder.llItem.setTag(position);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's member id is compared with the logged-in user's id, so tapping your
                // own row does nothing.
                if (data.get(position).getMember_id() != UserUtil.getUserInfo().getId()) {
                    Intent intent = new Intent(mContext, UserPageActivity.class);
                    intent.putExtra("member_id", data.get(position).getMember_id());
                    mContext.startActivity(intent);
                }
            }
        });
        holder.tv_name.setText(data.get(position).getNickname());
        // The height number gets a "cm" suffix.
        holder.tv_height.setText(data.get(position).getHeight() + "cm");
        holder.tv_sign.setText(data.get(position).getSign());
        holder.civ.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position).getImage() + "-avatar200").into(holder.civ);
        // Your own row hides the status button with INVISIBLE rather than GONE, so the button's
        // space is kept.
        if (data.get(position).getMember_id() == UserUtil.getUserInfo().getId()) {
            holder.tv_status.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setTag(position);
            holder.tv_status.setOnClickListener(this);
            // An is_follow of 0 shows a follow prompt on a yellow background. Otherwise the grey
            // background is used, and is_mutual picks between the followed and the mutual-follow
            // label.
            if (data.get(position).getIs_follow() == 0) {
                holder.tv_status.setText("关注");
                holder.tv_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yellow_round_r5));
            } else {
                holder.tv_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_f5f5f5_round_r5));
                if (data.get(position).getIs_mutual() == 0) {
                    holder.tv_status.setText("已关注");
                } else {
                    holder.tv_status.setText("相互关注");
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout llItem;
        TextView tv_name, tv_height, tv_sign, tv_status;
        CircleImageView civ;

        public MyViewHolder(View view) {
            super(view);
            // Sets the adapter's context, which onBindViewHolder needs for Glide and intents.
            mContext = view.getContext();
            llItem = view.findViewById(R.id.follow_him_ll_item);
            tv_name = view.findViewById(R.id.follow_him_tv_name);
            tv_height = view.findViewById(R.id.follow_him_tv_height);
            tv_sign = view.findViewById(R.id.follow_him_tv_content);
            tv_status = view.findViewById(R.id.tv_status);
            civ = view.findViewById(R.id.follow_him_civ_headportrait);
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    // define interface
    public static interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    public static enum ViewName {
        ITEM, STATUS
    }

    // setter

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The tag is unboxed before the listener is checked, so every view sent here must carry an
        // Integer tag.
        int pos = (int) view.getTag();
        if (mOnItemClickListener != null) {
            // Only the status button is forwarded, reported as STATUS with its position.
            if (view.getId() == R.id.tv_status) {
                mOnItemClickListener.onClick(view, ViewName.STATUS, pos);
            }
        }
    }
}
