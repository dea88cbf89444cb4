/*
 * Shows a user's match images as rounded pictures in a RecyclerView and lays a status label over
 * an image that is awaiting approval or was not approved. Taps on an item's layout go to one
 * registered listener with the row position. The position travels through the item layout's tag:
 * onBindViewHolder writes it and onClick reads it back. The context used for Glide and for icon
 * drawables comes from the first holder's item view, so it is set before any bind.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.widget.imageview.RoundImageView;
import com.solvovia.xs.model.mine.UserMatchModel;

import java.util.ArrayList;
import java.util.List;

public class UserMatchAdapter extends RecyclerView.Adapter<UserMatchAdapter.MyViewHolder> implements View.OnClickListener{

    /**
     * The constructor replaces this default with the caller's list, which then drives the item
     * count and every bind.
     */
    private List<UserMatchModel> data = new ArrayList<>();
    private Context mContext;
    //定义布局参数对象
    private RelativeLayout.LayoutParams params;
    //item外部点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public UserMatchAdapter(List<UserMatchModel> data){
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated against the parent without attaching it, so its root layout params are kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_usermatch_fragment, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The tag holds the position from this bind and is read back by onClick.
        holder.llItem.setTag(position);
        // The check state selects one of three looks: 0 shows the "awaiting approval" label, 2
        // shows the "not approved" label, and any other value shows the plain image. For example,
        // a state of 1 takes the last branch and hides the label.
        if (data.get(position).getCheck_state() == 0){

            Glide.with(mContext).load(MyApplication.IMG_HOST+data.get(position).getImage()+"-match536").into(holder.roundImageView);

                    //设置适配方式
            RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            //设置居中
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Each branch sets visibility, alpha and label text itself because a recycled holder
            // keeps whatever the previous item left on it. Here the label is wrap-content and
            // centered in its RelativeLayout parent.
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setGravity(Gravity.CENTER);
            holder.textView.setLayoutParams(params);
            // Dims the image to 100 of 255 opacity behind the label; the last branch restores 255.
            holder.roundImageView.setAlpha(100);

            // The text means "awaiting approval", and the icon is placed to its left.
            holder.textView.setText("审核中");
            // 给左侧添加自定义图标
            Drawable drawable=mContext.getResources().getDrawable(R.mipmap.ic_verifying);
            // setCompoundDrawables draws a drawable only if its bounds are set, so the icon is
            // given a fixed 40 by 40 pixel box.
            drawable.setBounds(0,0,40,40);
            holder.textView.setCompoundDrawables(drawable,null,null,null);

        }else if (data.get(position).getCheck_state() == 2){
            // Same layout and dimming as state 0, with the "not approved" text and icon.
            Glide.with(mContext).load(MyApplication.IMG_HOST+data.get(position).getImage()+"-match536").into(holder.roundImageView);

            //设置适配方式
            RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            //设置居中
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setGravity(Gravity.CENTER);
            holder.textView.setLayoutParams(params);
            holder.roundImageView.setAlpha(100);
            holder.textView.setText("未通过");
            // 给左侧添加自定义图标
            Drawable drawable=mContext.getResources().getDrawable(R.mipmap.ic_unverify);
            drawable.setBounds(0,0,40,40);
            holder.textView.setCompoundDrawables(drawable,null,null,null);
        }else {
            // Restores full opacity, which a recycled holder may have lost while showing a pending
            // or rejected item.
            holder.roundImageView.setAlpha(255);
            Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position).getImage()+"-match536").into(holder.roundImageView);
            // INVISIBLE rather than GONE, so the label keeps its space in the layout.
            holder.textView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    //item外部点击事件
    public  interface OnRecyclerViewItemClickListener {
        void onClick(View v, ViewName viewName, int position);
    }

    //点击事件区域枚举
    public   enum ViewName {
        ITEM
    }

    //item外部点击事件
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer position written by onBindViewHolder, because only llItem is
        // registered with this handler.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.usermatch_ll_item:
                    mOnItemClickListener.onClick(v, ViewName.ITEM, position);
                default:
                    break;
            }
        }
    }



    class MyViewHolder extends RecyclerView.ViewHolder {

        RoundImageView roundImageView;
        LinearLayout llItem;
        LinearLayout lay_no;
        TextView textView;


        public MyViewHolder(View itemView) {
            super(itemView);
            // Every holder writes the same context here; onBindViewHolder needs it before the
            // first bind.
            mContext = itemView.getContext();
            roundImageView = itemView.findViewById(R.id.mine_match_riv);
            llItem = itemView.findViewById(R.id.usermatch_ll_item);
            llItem.setOnClickListener(UserMatchAdapter.this);
            lay_no = itemView.findViewById(R.id.lay_no);
            textView = itemView.findViewById(R.id.tv_state);


        }


    }




}
