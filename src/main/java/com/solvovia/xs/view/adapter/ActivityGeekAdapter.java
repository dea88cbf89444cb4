/*
 * Binds a list of active members into rows showing the avatar, nickname, height, weight and a
 * follow button whose look reflects the follow state. Data arrives through setDataList, which
 * redraws every row. Taps on the follow area or the avatar first require a logged-in user, sending
 * others to login. They are then handed to the registered OnItemClickListener with the row's
 * member id and follow views, so the listener can restyle them.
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
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.model.ve.BannerActiveModel;
import com.solvovia.xs.view.activity.LoginActivity;

import java.util.List;

public class ActivityGeekAdapter extends RecyclerView.Adapter<ActivityGeekAdapter.MyViewHolder>{
    Context mContext ;
    /**
     * Null until setDataList is called; getItemCount treats that as zero rows.
     */
    List<BannerActiveModel.ActiveBean> dataList;  // 数据结构
    /**
     * Layout inflated for every row, fixed by the constructor.
     */
    int ResourceID;
    public ActivityGeekAdapter(Context context, int resourceId) {
        ResourceID = resourceId;
        mContext = context;
    }

    public List<BannerActiveModel.ActiveBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<BannerActiveModel.ActiveBean> dataList) {
        this.dataList = dataList;
        // The list is kept by reference and every row is rebound, with no per-item change events.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * Both methods get the adapter position, the row's member id, and its follow background
         * and text, which the caller can change in place after a follow or unfollow.
         */
        void onItemClick(int position, int id, ImageView concern_bg, TextView concern_txt);
        void onItemAvatarClick(int position, int id, ImageView concern_bg, TextView concern_txt);
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(ResourceID, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder viewHolder, final int position) {
        // The avatar uses the -avatar200 variant and falls back to the logo while loading or on
        // error.
        Glide.with(mContext)
                .load(MyApplication.IMG_HOST + dataList.get(position).getImage() + "-avatar200")
                .asBitmap()
                .placeholder(R.mipmap.logo)
                .error(R.mipmap.logo)
                .into(viewHolder.avatar);

        viewHolder.name.setText(dataList.get(position).getNickname());

        // Height and then weight with units: for example, 175 and 60 give 175cm/60kg.
        viewHolder.BMI.setText(dataList.get(position).getHeight() + "cm/" + dataList.get(position).getWeight() + "kg");
        // An is_follow of 1 means followed and gives tag false, the gray shape and 已关注; any other
        // value gives tag true, the yellow shape and 关注.
        viewHolder.concern_bg.setTag(dataList.get(position).getIs_follow() == 1 ? false : true);
        viewHolder.concern_txt.setText(dataList.get(position).getIs_follow() == 1 ? "已关注" : "关注");
        viewHolder.concern_bg.setImageResource(dataList.get(position).getIs_follow() == 1 ? R.drawable.shape_radius_gray : R.drawable.shape_radius_yellow2);
        // Own row: follow area is INVISIBLE, keeping its space. The check compares getMember_id with
        // the user id, the same id that clicks below pass.
        if (UserUtil.getUserInfo() != null && UserUtil.getUserInfo().getId() == dataList.get(position).getMember_id()) {
            viewHolder.rlFollow.setVisibility(View.INVISIBLE);                                                                  //判断本人
        } else {
            viewHolder.rlFollow.setVisibility(View.VISIBLE);
            // Login is checked at tap time, not at bind time, so a user who logs out after binding
            // is still sent to login.
            viewHolder.rlFollow.setOnClickListener(v -> {
                if (UserUtil.getUserInfo() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    ToastUtil.show("请重新登录");
                    return;
                }

                // Without a listener, the tap does nothing.
                if (listener != null) {
                    listener.onItemClick(position, dataList.get(position).getMember_id(),viewHolder.concern_bg,viewHolder.concern_txt);
                }
            });
        }
        // The avatar stays clickable on the user's own row too; it uses the same login check and
        // passes the same arguments to onItemAvatarClick.
        viewHolder.avatar.setOnClickListener(v -> {
            if (UserUtil.getUserInfo() == null) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                ToastUtil.show("请重新登录");
                return;
            }

            if (listener != null) {
                listener.onItemAvatarClick(position, dataList.get(position).getMember_id(),viewHolder.concern_bg,viewHolder.concern_txt);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * item中的HolderView
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView avatar;
        private final TextView name;
        private final TextView BMI;
        private final RelativeLayout rlFollow;//关注的点击范围
        private final ImageView concern_bg;
        private final TextView concern_txt;

        public MyViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            BMI = itemView.findViewById(R.id.BMI);
            concern_bg = itemView.findViewById(R.id.concern_bg);
            concern_txt = itemView.findViewById(R.id.concern_txt);
            rlFollow = itemView.findViewById(R.id.rl_follow);

        }
    }

    /**
     * Set after construction; while it is null, taps from logged-in users have no effect.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
