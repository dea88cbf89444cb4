/*
 * Binds a list of NewsUserModel entries to rows that show a nickname, a "height cm/weight kg" line
 * and an avatar loaded with Glide. The Context used for binding is captured in each view holder's
 * constructor, so binding works only after at least one holder has been created. Each holder
 * registers the adapter itself as the click listener of its row container. onClick reads the
 * position that onBindViewHolder stored in the view's tag and forwards it to the registered
 * listener together with ViewName.ITEM.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.model.find.NewsUserModel;

import java.util.ArrayList;
import java.util.List;

public class NewUserAdapter extends RecyclerView.Adapter<NewUserAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * The constructor replaces this empty default with the caller's list, and getItemCount reads
     * that list directly.
     */
    private List<NewsUserModel> data = new ArrayList<>();
    /**
     * Set by every MyViewHolder constructor rather than by this adapter's constructor, so it stays
     * null until the first holder exists.
     */
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private RelativeLayout.LayoutParams params;

    public NewUserAdapter(List<NewsUserModel> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_newuser_fragment, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The tag holds the bound position so onClick can report it; rebinding a recycled row
        // overwrites the tag with its new position.
        holder.llItem.setTag(position);
        holder.name.setText(data.get(position).getNickname());
        // For example, height 170 and weight 55 display as "170cm/55kg".
        holder.state.setText(data.get(position).getHeight() + "cm/" + data.get(position).getWeight() + "kg");
        int screenWidth = (ViewUtil.getScreenWidth(mContext) - ViewUtil.dip2px(mContext, 20.0F)) / 3;
        params = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 5 * 5);
        holder.circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image URL is IMG_HOST, the model's image path and the "-avatar200" suffix joined
        // with no separator.
        Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position).getImage() + "-avatar200").into(holder.circleImageView);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        TextView name;
        TextView state;
        LinearLayout llItem;

        public MyViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            state = itemView.findViewById(R.id.newuser_tv_state);
            name = itemView.findViewById(R.id.newuser_tv_name);
            circleImageView = itemView.findViewById(R.id.newuser_Civ_photo);
            llItem = itemView.findViewById(R.id.newuser_ll_item);
            llItem.setOnClickListener(NewUserAdapter.this);
        }
    }

    // item点击事件
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The Integer tag set during binding is unboxed here, before the listener is checked.
        int position = (int) view.getTag();
        if (mOnItemClickListener != null) {
            // Only the row container's ID is handled; clicks from any other view pass through
            // without effect.
            switch (view.getId()) {
                case R.id.newuser_ll_item: //item点击事件
                    mOnItemClickListener.onClick(view, ViewName.ITEM, position);
                    break;
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view/*控件*/, ViewName viewName/*子控件*/, int position);
    }

    public enum ViewName {
        ITEM
    }
}
