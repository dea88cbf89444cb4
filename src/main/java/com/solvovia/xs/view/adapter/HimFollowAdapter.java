/*
 * Fills a RecyclerView with member rows showing nickname, height, sign, a round avatar and a
 * follow-status button, reading each row from the list given to the constructor. The context used
 * by Glide and for drawables is not taken from the constructor; the view holder constructor stores
 * it. Binding therefore relies on RecyclerView creating a holder before it binds one. Tapping a
 * row opens UserPageActivity for that member, except on the signed-in user's own row. Tapping the
 * status button is not acted on here; the row position is passed to the listener registered
 * through setOnItemClickListener.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class HimFollowAdapter extends RecyclerView.Adapter<HimFollowAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * The initial empty list is replaced by the constructor's argument. The adapter reads the
     * caller's list directly, so the caller must notify the adapter after changing that list.
     */
    private List<HimFollowModel> data = new ArrayList<HimFollowModel>();
    /**
     * Stays null until the first MyViewHolder is constructed, because the constructor ignores its
     * context argument. Every bind reads it for Glide and getResources().
     */
    private Context mContext;

    public HimFollowAdapter(Context context, List<HimFollowModel> data) {
        this.data = data;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_him_follow, null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.llItem.setTag(position);
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the signed-in user's own row a tap does nothing. Any other row opens that
                // member's page, with member_id as the extra.
                if (data.get(position).getMember_id() != UserUtil.getUserInfo().getId()) {
                    Intent intent = new Intent(mContext, UserPageActivity.class);
                    intent.putExtra("member_id", data.get(position).getMember_id());
                    mContext.startActivity(intent);
                }
            }
        });
        holder.tv_name.setText(data.get(position).getNickname());
        // The height gets the unit appended as text, for example 170 becomes "170cm".
        holder.tv_height.setText(data.get(position).getHeight() + "cm");
        holder.tv_sign.setText(data.get(position).getSign());
        holder.civ.setScaleType(CircleImageView.ScaleType.CENTER_CROP);

        // The image URL is IMG_HOST, then the image path, then the "-avatar200" suffix.
        Glide.with(mContext)
                .load(MyApplication.IMG_HOST + data.get(position).getImage() + "-avatar200")
                .into(holder.civ);


        // INVISIBLE rather than GONE, so the button on your own row keeps its space and the row
        // layout does not shift.
        if (data.get(position).getMember_id() == UserUtil.getUserInfo().getId()) {
            holder.tv_status.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_status.setVisibility(View.VISIBLE);
            // The position is stored in the tag so the shared onClick below can recover the row.
            holder.tv_status.setTag(position);
            holder.tv_status.setOnClickListener(this);
            // is_follow 0 gives the yellow follow label. Otherwise the background is grey and
            // been_follow chooses the label. For example, is_follow 1 with been_follow 0 shows
            // "已关注", and is_follow 1 with been_follow 1 shows "相互关注".
            if (data.get(position).getIs_follow() == 0) {
                holder.tv_status.setText("关注");
                holder.tv_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yellow_round_r5));
            } else {
                holder.tv_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_f5f5f5_round_r5));
                if (data.get(position).getBeen_follow() == 0) {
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
        TextView tv_name;
        CircleImageView civ;
        TextView tv_height;
        TextView tv_sign;
        TextView tv_status;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Writes the outer adapter's mContext, which is how the bind code gets a context.
            mContext = itemView.getContext();
            llItem = itemView.findViewById(R.id.him_follow_ll_item);
            tv_name = itemView.findViewById(R.id.him_follow_tv_name);
            tv_height = itemView.findViewById(R.id.him_follow_tv_height);
            tv_sign = itemView.findViewById(R.id.him_follow_tv_content);
            tv_status = itemView.findViewById(R.id.tv_status);
            civ = itemView.findViewById(R.id.him_follow_civ_headportrait);
        }

    }

    //点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //点击事件接口
    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    //区分点击事件来源
    public enum ViewName {
        ITEM,
        STATUS
    }

    /**
     * With no listener set, status taps are ignored, because onClick checks for null.
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to int, so this listener must only be attached to views whose tag was
        // set to a position.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // Only the status button's id is dispatched, and it is reported as STATUS.
            switch (v.getId()) {
                case R.id.tv_status:
                    mOnItemClickListener.onClick(v, ViewName.STATUS, position);
                    break;
            }
        }
    }

}
