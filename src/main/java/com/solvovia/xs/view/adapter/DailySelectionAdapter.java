/*
 * Shows one large match image per row with a like icon, reading from a list the caller owns and
 * replaces through setList. Each bind sizes the image to the screen, loads it with Glide and sets
 * the like icon and its tag from is_like. Taps on the image or the icon resolve the row's current
 * position and pass the row's like icon to the listener, which can then change it in place.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.model.ve.DailySelectionModel;

import java.util.List;

/** 每日精选: a large match image per row; both taps pass the like icon (tag true = not liked). */
public class DailySelectionAdapter extends RecyclerView.Adapter<DailySelectionAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Layout inflated for every row, supplied by the caller.
     */
    private int ResourceID;
    /**
     * Null until setList; getItemCount treats null as no rows.
     */
    private List<DailySelectionModel> mList;
    private OnItemClickListener listener;

    public DailySelectionAdapter(Context context, int resourceId) {
        mContext = context;
        ResourceID = resourceId;
    }

    public List<DailySelectionModel> getList() {
        return mList;
    }

    /**
     * The caller's list is kept by reference; the caller appends to it and notifies.
     */
    public void setList(List<DailySelectionModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemViewClick(int position, ImageView imageView);
        void onItemLikeClick(int position, ImageView imageView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with parent and attachToRoot false, so the row gets the parent's layout params
        // without being added twice.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(ResourceID, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DailySelectionModel model = mList.get(position);
        // Full width less the 15dp side paddings, 4:3 portrait like the other match images.
        int width = ViewUtil.getScreenWidth(mContext) - ViewUtil.dip2px(mContext, 30);
        // Width is divided by 3 before the multiply, e.g. a 1080 px screen at density 3 loses 90
        // px for 30dp, giving width 990 and height 330 * 4 = 1320.
        holder.ivMatch.setLayoutParams(new RelativeLayout.LayoutParams(width, width / 3 * 4));
        // The model's image key is prefixed with the app's image host and given the size suffix;
        // the default mipmap shows while loading and on error.
        Glide.with(mContext).load(MyApplication.IMG_HOST + model.getMatch_image() + "-match536")
                .placeholder(R.mipmap.img_default_load)
                .error(R.mipmap.img_default_load)
                .into(holder.ivMatch);
        boolean liked = model.getIs_like() == 1;
        // The tag and the icon are set on every bind, so a recycled row never keeps the previous
        // item's like state.
        holder.ivLike.setTag(!liked);
        holder.ivLike.setImageResource(liked ? R.mipmap.image_like : R.mipmap.image_unlike);
    }

    @Override
    public int getItemCount() {
        // Zero until setList is called, so the adapter can be attached before data arrives.
        return mList == null ? 0 : mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivMatch;
        ImageView ivLike;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivMatch = itemView.findViewById(R.id.iv_match);
            ivLike = itemView.findViewById(R.id.iv_like);
            // The position is read at tap time; NO_POSITION (-1) during a layout change is dropped.
            ivMatch.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    // Both callbacks pass ivLike, so a caller can flip the icon and tag without a
                    // rebind.
                    listener.onItemViewClick(position, ivLike);
                }
            });
            ivLike.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemLikeClick(position, ivLike);
                }
            });
        }
    }
}
