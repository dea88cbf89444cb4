/*
 * Supplies the swipe card stack with one card per image URL: each call inflates the given layout,
 * finds its iv_image view and loads the URL into it with Glide, showing a placeholder until the
 * image arrives. setImages swaps in the list and triggers a redraw; the list is read in place, so
 * removals the owner makes show after notifyDataSetChanged.
 */
package com.solvovia.xs.view.fragment.ve.intelling_match;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;

import java.util.List;

/**
 * 滑动卡片图片适配器
 */

public class ImageCardAdapter extends BaseAdapter {
    private List<String> images;
    private Context mContext;
    private FrameLayout.LayoutParams params;
    private int layoutRes;//布局文件
    private int PicSize;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public ImageCardAdapter(Context context, int layoutRes) {
        mContext = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cards, so the view can be attached before any data arrives.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        MatchViewHolder holder;
        holder = new MatchViewHolder();
        convertView = LayoutInflater.from(mContext).inflate(layoutRes, viewGroup, false);
        holder.imageView = convertView.findViewById(R.id.iv_image);
        // Other code reaches the ImageView by checking that the tag is a MatchViewHolder.
        convertView.setTag(holder);
        Glide.with(mContext).load(images.get(i))
                .placeholder(R.mipmap.img_default_load)
                .into(holder.imageView);
        return convertView;
    }

    public class MatchViewHolder {
        public ImageView imageView;
    }
}
