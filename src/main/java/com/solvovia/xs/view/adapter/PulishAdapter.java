/*
 * Backs a picture picker for a post: one cell per chosen image path, plus an add cell at the end
 * while fewer than maxImages are chosen. Cell sizes are fixed at construction from the screen
 * width. Taps on a cell or its delete icon go to the registered OnItemClickListener with the
 * string "item" or "delete" and the position, leaving any list change to the caller.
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

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.imageview.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class PulishAdapter extends RecyclerView.Adapter<PulishAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<String> uriData = new ArrayList<>();    //图片的 uri 资源
    private RelativeLayout.LayoutParams paramR;
    private LinearLayout.LayoutParams params;
    /**
     * Cap on the number of cells, nine by default; changing it changes getItemCount and so whether
     * the add cell appears.
     */
    private int maxImages = 9;

    public PulishAdapter(Context context, List<String> uriData) {
        this.mContext = context;
        this.uriData = uriData;
        // The cell edge is a third of the screen width left after dip2px(125), and the delete icon
        // is a third of that, aligned to the parent's right edge. Example: with 1080 and 375, the
        // edge is 235 and the icon 78.
        int screenWidth = (ViewUtil.getScreenWidth(context) - ViewUtil.dip2px(context, 125)) / 3;
        paramR = new RelativeLayout.LayoutParams(screenWidth / 3, screenWidth / 3);
        paramR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params = new LinearLayout.LayoutParams(screenWidth, screenWidth);
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_pulish_image, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The delete icon and the cell both carry the position, so onClick can report it whichever
        // one was tapped.
        holder.ivDelete.setTag(position);
        holder.linearLayout.setTag(position);
        holder.ivDelete.setOnClickListener(this);
        holder.linearLayout.setOnClickListener(this);
        holder.roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The add cell shows the add drawable and hides the delete icon with INVISIBLE, which
        // keeps its space in the layout.
        if (isShowAddItem(position)) {
            Glide.with(mContext).load(R.mipmap.img_add_images).into(holder.roundImageView);
            holder.ivDelete.setVisibility(View.INVISIBLE);
        } else {
            holder.ivDelete.setLayoutParams(paramR);
            // Stored paths get the IMG_HOST prefix and the "-avatar200" suffix.
            Glide.with(mContext).load(MyApplication.IMG_HOST + uriData.get(position) + "-avatar200").into(holder.roundImageView);
            holder.ivDelete.setVisibility(View.VISIBLE);
        }
        holder.roundImageView.setLayoutParams(params);
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks the add cell and 1 a picture, so recycled holders of each kind stay apart.
        if (isShowAddItem(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
      // Example with the default cap: 3 images give 4 cells, and 9 give 9 with no add cell.
      if (uriData.size()<maxImages){
          return uriData.size() + 1;
      }else {
          return uriData.size();
      }
    }

    private boolean isShowAddItem(int position) {
        // The add cell sits at index size, just after the last picture; when the list is full, no
        // position reaches size, so it never shows.
        return position == (uriData.size() == 0 ? 0 : uriData.size());
    }

    private OnItemClickListener mOnItemClickListener = null;


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        if (mOnItemClickListener != null) {
            // The delete icon is recognised by its id; any other tagged view, which is the cell
            // layout, is reported as "item".
            if (v.getId() == R.id.iv_delete) {
                mOnItemClickListener.onItemClick(v, "delete", pos);
            } else {
                mOnItemClickListener.onItemClick(v, "item", pos);

            }
        }
    }


    /**
     * 接口
     * 长按，点击事件
     */
    public interface OnItemClickListener {
        void onItemLongClick(View v);

        void onItemClick(View v, String item, int pos);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivDelete;
        private RoundImageView roundImageView;
        private LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            roundImageView = itemView.findViewById(R.id.riv_picture);
            linearLayout = itemView.findViewById(R.id.ll_picture);
        }
    }

}
