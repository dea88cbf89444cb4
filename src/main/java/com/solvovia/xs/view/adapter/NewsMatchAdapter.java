/*
 * Shows NewsMatchModel images as tiles sized from the screen width and loaded with Glide from
 * IMG_HOST plus the match image path plus "-match536". Each bind recomputes the tile's width and
 * height and applies them to the image view. The context passed to the constructor is used both to
 * inflate rows and to load images. Each holder registers the adapter as the click listener of its
 * row container. onClick then turns the tag set during binding into a position and reports it with
 * ViewName.ITEM.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.imageview.RoundImageView;
import com.solvovia.xs.model.find.NewsMatchModel;

import java.util.List;

public class NewsMatchAdapter extends RecyclerView.Adapter<NewsMatchAdapter.MyViewHolder> implements View.OnClickListener {
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<NewsMatchModel> data;
    private Context mContext;

    private LinearLayout.LayoutParams params;

    public enum ViewName {
        ITEM,
        USER
    }

    @Override
    public NewsMatchAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout parameters without
        // attaching the view, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_newmatch_fragment, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsMatchAdapter.MyViewHolder holder, int position) {
        holder.ll_view.setTag(position);
        //设置布局控件的宽和高
        int screenWidth = (ViewUtil.getScreenWidth(mContext) - ViewUtil.dip2px(mContext, 15.0F)) / 2;
        // The height is width / 3 * 4 in integer arithmetic, so the division truncates first. A
        // width of 540 gives 720, and a width of 541 also gives 720.
        params = new LinearLayout.LayoutParams(screenWidth, screenWidth / 3 * 4);
        // FIT_XY stretches the image to fill the computed box, so the image's own proportions are
        // not kept.
        holder.riv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.riv_photo.setLayoutParams(params);
        Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position).getMatch_image() + "-match536").into(holder.riv_photo);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RoundImageView riv_photo;
        LinearLayout ll_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            riv_photo = itemView.findViewById(R.id.riv_photo);
            ll_view = itemView.findViewById(R.id.newcollocation_ll_item);
            // The listener is registered once per holder; the position comes from the tag, which
            // is refreshed on every bind.
            ll_view.setOnClickListener(NewsMatchAdapter.this);
        }
    }

    public NewsMatchAdapter(Context context, List<NewsMatchModel> data) {
        this.data = data;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    // item点击事件
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Reads the position stored in the tag by onBindViewHolder.
        int position = (int) view.getTag();
        if (mOnItemClickListener != null) {
            switch (view.getId()) {
                case R.id.newcollocation_ll_item: //item点击事件
                    mOnItemClickListener.onClick(view, ViewName.ITEM, position);
                    break;
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view/*控件*/, ViewName viewName/*子控件*/, int position);
    }
}
