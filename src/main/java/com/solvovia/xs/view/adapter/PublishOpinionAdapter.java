/*
 * Shows picked pictures in a grid, followed by an add-photo cell while fewer than nine are
 * present. Each cell's position is stored in its tag. Clicks and long clicks on a cell go to the
 * registered listener, which can tell a picture from the add cell by comparing the position with
 * the list size.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.imageview.RoundImageView;

import java.util.List;

/*
    图片
*/
public class PublishOpinionAdapter extends RecyclerView.Adapter<PublishOpinionAdapter.MyHolder> implements View.OnClickListener, View.OnLongClickListener {


    private Context mContext;
    private List<String> mData;
    /**
     * Square cell edge, shared by every instance because it is static; each constructor sets it to
     * a third of the screen width left after dip2px(86).
     */
    private static int PicSize;

    public PublishOpinionAdapter(Context mContext, List<String> mData) {
        this.mContext = mContext;
        this.mData = mData;
        PicSize = (ViewUtil.getScreenWidth(mContext) - ViewUtil.dip2px(mContext, 86 )) / 3;
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.reclclerview_item_follow_of_images, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        holder.llImages.setTag(position);
        holder.llImages.setOnClickListener(this);
        holder.llImages.setOnLongClickListener(this);
        holder.llImages.setLayoutParams(new LinearLayout.LayoutParams(PicSize, PicSize / 4 * 4));
        // A position past the end of the list is the extra add cell and shows the add_photo
        // drawable; list entries are loaded as given, with no IMG_HOST prefix.
        if (mData != null && position < mData.size()) {
            Glide.with(mContext).load(mData.get(position)).into(holder.roundImageView);
        } else {
            Glide.with(mContext).load(R.mipmap.add_photo).into(holder.roundImageView);
        }
    }

    @Override
    public int getItemCount() {

        if (mData != null) {
            // Example: 8 pictures give 9 cells (8 plus the add cell), 9 pictures give 9 cells with
            // no add cell, and a null list gives the add cell alone.
            return mData.size() + 1 > 9 ? mData.size() : mData.size() + 1;
        } else return 1;

    }

    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.follow_lay_images) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongClick(v, (int) v.getTag());
            }
            // Consumes the long press on a picture cell so no click fires after it; any other id
            // returns false.
            return true;
        }
        return false;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {

        // The cast relies on the Integer tag set in onBindViewHolder.
        int pos = (int) view.getTag();
        if (mOnItemClickListener != null) {
            if (view.getId() == R.id.follow_lay_images) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(view, pos);
                }
            }
        }


    }


    /**
     * 接口
     * 长按，点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemLongClick(View v, int pos);

        void onClick(View v, int pos);

    }

    class MyHolder extends RecyclerView.ViewHolder {

        RoundImageView roundImageView;
        LinearLayout llImages;


        MyHolder(View itemView) {
            super(itemView);
            roundImageView = itemView.findViewById(R.id.follow_riv_images);
            llImages = itemView.findViewById(R.id.follow_lay_images);

        }

    }
}
