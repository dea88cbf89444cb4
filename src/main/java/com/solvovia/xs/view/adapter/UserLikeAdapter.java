/*
 * Shows liked images as rounded pictures in a RecyclerView and reports a tap on an item to one
 * registered listener along with its position. Each holder sets the adapter itself as the click
 * handler for its item layout. Binding stores the row position in that layout's tag, and onClick
 * reads the tag back to find the row. The context used by Glide comes from the first holder's item
 * view, so it is set before any bind runs.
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

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.widget.imageview.RoundImageView;
import com.solvovia.xs.model.mine.UserLikeModel;

import java.util.ArrayList;
import java.util.List;

public class UserLikeAdapter extends RecyclerView.Adapter<UserLikeAdapter.MyViewHolder> implements View.OnClickListener{


    /**
     * The constructor replaces this default with the caller's list, so its size and contents drive
     * the item count and every bind.
     */
    private List<UserLikeModel> data = new ArrayList<>();
    /**
     * Set in each MyViewHolder constructor, not by the adapter's own constructor.
     */
    private Context mContext;
    //定义布局参数对象
    private RelativeLayout.LayoutParams params;
    //item外部点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public UserLikeAdapter(List<UserLikeModel> data){
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_userlike_fragment, parent, false);




        return new MyViewHolder(view);


    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.llItem.setTag(position);

        // The image address joins the host prefix, the item's image path and a fixed suffix.
        Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position).getImage()+"-match536").into(holder.roundImageView);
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
        // Only llItem gets this adapter as click handler, and its tag is always set in
        // onBindViewHolder, so the cast finds the Integer position from the latest bind.
        int position = (Integer) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.userlike_ll_item:
                    mOnItemClickListener.onClick(v, ViewName.ITEM, position);
                default:
                    break;
            }
        }
    }



    class MyViewHolder extends RecyclerView.ViewHolder {

        RoundImageView roundImageView;
        LinearLayout llItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Every holder writes the same context here; onBindViewHolder relies on it being set
            // before the first bind.
            mContext = itemView.getContext();
            roundImageView = itemView.findViewById(R.id.mine_like_riv);
            llItem = itemView.findViewById(R.id.userlike_ll_item);
            llItem.setOnClickListener(UserLikeAdapter.this);


        }


    }



}
