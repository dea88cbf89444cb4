/*
 * Binds "like" rows in a RecyclerView, one per entry of the list passed to the constructor. Each
 * row shows the member's nickname, a formatted creation time, a round avatar and a rounded match
 * picture. The context for Glide is taken from the first view holder's item view, not from the
 * constructor. As a result, binding depends on holders being created first.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.TimeUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.app.widget.imageview.RoundImageView;
import com.solvovia.xs.model.mine.LikeModel;

import java.util.ArrayList;
import java.util.List;

public class LikeAdapter extends RecyclerView.Adapter<LikeAdapter.MyViewHolder> {
    /**
     * Replaced by the caller's list in the constructor. Size and content always follow that list.
     */
    private List<LikeModel> data = new ArrayList<LikeModel>();
    /**
     * Assigned in MyViewHolder's constructor. It is null before any holder exists.
     */
    private Context mContext;

    public LikeAdapter(Context context, List<LikeModel> data) {
        this.data = data;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_like, null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.tv_name.setText(data.get(position).getNickname());
        // create_time is passed through TimeUtil.stringToString before display, not shown raw.
        holder.tvTime.setText(TimeUtil.stringToString(data.get(position).getCreate_time()));
        holder.civ.setScaleType(CircleImageView.ScaleType.CENTER_CROP);
        // The avatar URL is IMG_HOST plus the image path plus "-avatar200".
        Glide.with(mContext)
                .load(MyApplication.IMG_HOST + data.get(position).getImage() + "-avatar200")
                .into(holder.civ);
        holder.riv.setScaleType(RoundImageView.ScaleType.CENTER_CROP);
        // The match picture uses its own path with the "-match400" suffix, so the two images load
        // independently.
        Glide.with(mContext)
                .load(MyApplication.IMG_HOST + data.get(position).getMatch_image() + "-match400")
                .into(holder.riv);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        CircleImageView civ;
        TextView tvTime;
        RoundImageView riv;

        public MyViewHolder(View itemView) {
            super(itemView);
            // This fills the outer mContext that onBindViewHolder hands to Glide.
            mContext = itemView.getContext();
            tv_name = itemView.findViewById(R.id.like_tv_name);
            civ = itemView.findViewById(R.id.like_civ_headportrait);
            tvTime = itemView.findViewById(R.id.like_tv_time);
            riv = itemView.findViewById(R.id.like_riv);
        }

    }
}
