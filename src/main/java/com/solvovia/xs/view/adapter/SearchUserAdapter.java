/*
 * Shows user search results as rows with an avatar, nickname, signature, height and a
 * follow-status button, and forwards taps to a single listener. onCreateViewHolder inflates a row,
 * and the MyViewHolder constructor stores the item view's context in the adapter's mContext.
 * onBindViewHolder then uses mContext for Glide and drawables, so binding relies on a holder
 * having been created first. Each bind tags the row and the status button with the position and
 * registers the adapter as their click listener. onClick reads that tag back and reports ITEM or
 * STATUS to the listener set through setOnItemClickListener.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.model.find.NewsUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索人适配器
 */
public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.MyViewHolder> implements View.OnClickListener {

    private String key;
    private Context mContext;
    /**
     * The constructor replaces this list with the caller's list itself, not a copy, so later
     * outside changes only show after a notify call.
     */
    private List<NewsUserModel> data = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public SearchUserAdapter(Context context, List<NewsUserModel> data, String key) {
        this.data = data;
        this.key = key;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_search_user, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The tag carries the position for onClick and is rewritten on every bind, because a
        // recycled holder moves between positions.
        holder.llItem.setTag(position);
        holder.llItem.setOnClickListener(this);
        // The follow button is shown and clickable only on rows for other users. On the current
        // user's own row it is INVISIBLE, which still reserves its space in the layout.
        if (data.get(position).getMember_id() != UserUtil.getUserInfo().getId()) {
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setTag(position);
            holder.tv_status.setOnClickListener(this);
        } else {
            holder.tv_status.setVisibility(View.INVISIBLE);
        }
        holder.tv_name.setText(data.get(position).getNickname());
        //设置头像
        Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position).getImage() + "-avatar200").into(holder.civ);
        final List<String> query = new ArrayList<>();
        query.add(key);
        // A null or empty signature falls back to the placeholder text.
        if (null != data.get(position).getSign() && !StringUtil.isEmpty(data.get(position).getSign())) {
            holder.tv_desc.setText(data.get(position).getSign());
        } else {
            holder.tv_desc.setText("这个人很懒，什么都没有留下");
        }
        // Height is shown with a cm suffix, so 170 becomes 170cm.
        holder.tv_height.setText(data.get(position).getHeight() + "cm");
        // is_follow 0 means not followed, and the button shows the follow label on the yellow
        // background. Any other value gets the grey background, and been_follow then chooses
        // between the one-way label (0) and the mutual label.
        if (data.get(position).getIs_follow() == 0) {
            holder.tv_status.setText("关注");
            holder.tv_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_yellow_round_r5));
        } else {
            holder.tv_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_f5f5f5_round_r5));
            //已关注
            if (data.get(position).getBeen_follow() == 0) {
                holder.tv_status.setText("已关注");
            } else {
                holder.tv_status.setText("相互关注");
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tv_name, tv_desc, tv_height, tv_status;
        CircleImageView civ;

        public MyViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            llItem = itemView.findViewById(R.id.ll_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_height = itemView.findViewById(R.id.tv_height);
            tv_status = itemView.findViewById(R.id.tv_status);
            civ = itemView.findViewById(R.id.civ_photo);
        }
    }

    /**
     * Tells the listener which part of a row was tapped.
     */
    public enum ViewName {
        ITEM, STATUS
    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * RecyclerView中Item中的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // onBindViewHolder set the tag as an Integer, so this cast unboxes it back to the bound
        // position.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // Only the row and status-button ids are routed; clicks from any other view are
            // ignored.
            switch (v.getId()) {
                case R.id.ll_item:
                    mOnItemClickListener.onClick(v, ViewName.ITEM, position);
                    break;
                case R.id.tv_status:
                    mOnItemClickListener.onClick(v, ViewName.STATUS, position);
                    break;
            }
        }
    }
}
