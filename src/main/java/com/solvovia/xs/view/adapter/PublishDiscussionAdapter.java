/*
 * Binds a list of discussion posts. Each row shows the poster's avatar, name, time and text, an
 * optional nested grid of attached pictures, and a nested list of replies. getItemViewType sorts
 * each post by its picture count, and onBindViewHolder uses that result to choose a two- or
 * three-column grid with its own picture adapter. Clicks on the avatar, name and text, long clicks
 * on the text, and clicks or long clicks inside the reply list all go to one registered
 * OnRecyclerViewItemClickListener, with the row position carried in view tags or captured at bind
 * time. Tapping a picture in either nested grid opens CheckPictureActivity directly.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.app.widget.imageview.RoundImageView;
import com.solvovia.xs.model.publish.PublishDiscussionModel;
import com.solvovia.xs.view.activity.message.CheckPictureActivity;

import java.util.List;

public class PublishDiscussionAdapter extends RecyclerView.Adapter<PublishDiscussionAdapter.MyHolder> implements View.OnClickListener, View.OnLongClickListener {

    private Context mContext;
    private List<PublishDiscussionModel> mData;
    /**
     * Holds the reply adapter made by the most recent bind; each bind replaces it with a new one
     * for that row.
     */
    private SecondaryCommentsAdapter adapter;

    public PublishDiscussionAdapter(Context mContext, List<PublishDiscussionModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * Receives every click and long click this adapter forwards; while it is null, every event is
     * dropped.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_publish_discussion, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        PublishDiscussionModel publishDiscussionModel = mData.get(position);
        // The stored image path is appended to MyApplication.IMG_HOST to form the avatar URL.
        Glide.with(mContext).load(MyApplication.IMG_HOST + publishDiscussionModel.getImage()).into(holder.iv_head_portrait);
        holder.tv_name.setText(publishDiscussionModel.getNickname());
        holder.tv_time.setText(publishDiscussionModel.getCreate_time());
        holder.tv_desc.setText(publishDiscussionModel.getDesc());

        //见 item 的 tag 设置为点击顺序
        holder.tv_desc.setTag(position);
        // Tags hold the adapter position as an Integer so the shared onClick and onLongClick
        // handlers can recover the row; they are reset on every bind because holders are recycled
        // across positions.
        holder.tv_name.setTag(position);
        holder.rl_avatar.setTag(position);
        holder.tv_desc.setOnClickListener(this);
        holder.tv_name.setOnClickListener(this);
        holder.rl_avatar.setOnClickListener(this);

        //adapter内部创建
        switch (holder.getItemViewType()) {
            // The case value comes from getItemViewType: three or more pictures get a three-column
            // grid.
            case 3:
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                holder.recyclerView.setLayoutManager(gridLayoutManager);
                holder.recyclerView.setAdapter(new Picture3To9Adapter(mContext, publishDiscussionModel.getImages()));
                break;
            // One or two pictures get a two-column grid with larger cells.
            case 2:
                GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 2);
                holder.recyclerView.setLayoutManager(gridLayoutManager1);
                holder.recyclerView.setAdapter(new Picture12Adapter(mContext, publishDiscussionModel.getImages()));
                break;
            // No pictures, so nothing is attached; RecyclerView only reuses a holder for the same
            // view type, so a holder of this type never received an image adapter.
            case 404:
                break;
        }

        // A new layout manager and reply adapter are created on each bind, so the nested list
        // always shows this row's reply_list and count.
        holder.rv_second_comments.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SecondaryCommentsAdapter(mContext, publishDiscussionModel.getReply_list(), publishDiscussionModel.getCount());
        holder.rv_second_comments.setAdapter(adapter);
        holder.rv_second_comments.setTag(position);

        // The anonymous listener captures this row's position, so each callback reports both the
        // post index and the reply index position01 that SecondaryCommentsAdapter passes in.
        adapter.setOnItemClickListener(new SecondaryCommentsAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position01) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position, position01);
                }

            }

            @Override
            public void onLongClick(View view, int position01) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClick(view, position, position01);
                }
            }
        });

        // Only the text view gets long-click handling; onLongClick reads the tag set on it above.
        holder.tv_desc.setOnLongClickListener(this);
    }

    @Override
    public int getItemViewType(int position) {

        // Example: a null or empty image list gives size 0 and type 404, one or two images give 2,
        // and three or more give 3.
        int size = mData.get(position).getImages() == null ? 0 : mData.get(position).getImages().size();
        if (size < 1) {
            return 404;
        } else if (size < 3) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean onLongClick(View v) {
        // The cast unboxes the Integer tag set during binding. Returning true consumes the long
        // press even with no listener registered, so no ordinary click follows it.
        int pos = (int) v.getTag();
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onLongClick(v, pos);
        }
        return true;
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public void onClick(View view) {
        // Only rl_avatar, tv_desc and tv_name are given this listener and a tag here; the switch
        // ignores any other id.
        int pos = (int) view.getTag();
        if (mOnItemClickListener != null) {
            switch (view.getId()) {
                case R.id.rl_avatar:
                case R.id.tv_desc:
                case R.id.tv_name:
                    mOnItemClickListener.onClick(view, pos);
                    break;

                default:
                    break;
            }

        }

    }


    /**
     * 接口
     * 长按，点击事件
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * Long press on a post's text, with the post position.
         */
        void onLongClick(View v, int pos);

        /**
         * Click inside the reply list: pos is the post and position1 is the reply index within it.
         */
        void onItemClick(View v, int pos, int position1);

        /**
         * Long press inside the reply list, with the same pair of indices as onItemClick.
         */
        void onItemLongClick(View v, int pos, int position1);

        /**
         * Click on a post's avatar, name or text.
         */
        void onClick(View v, int pos);
    }

    /*
         自定义 ViewHolder
     */
    class MyHolder extends RecyclerView.ViewHolder {

        RelativeLayout view;
        RelativeLayout rl_avatar;
        CircleImageView iv_head_portrait;
        TextView tv_name;
        TextView tv_time;
        TextView tv_desc;
        RecyclerView recyclerView;
        RecyclerView rv_second_comments;

        /**
         * Looks up the row's child views once, so binding does not repeat findViewById.
         */
        public MyHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            rl_avatar = itemView.findViewById(R.id.rl_avatar);
            iv_head_portrait = itemView.findViewById(R.id.iv_head_portrait);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            rv_second_comments = itemView.findViewById(R.id.rv_second_comments);

        }

    }


    //多图片
    static class Picture3To9Adapter extends RecyclerView.Adapter<Picture3To9Adapter.VewHolder> {
        /**
         * Cell edge in pixels, shared by every instance because it is static and recomputed by
         * each constructor as a third of the screen width left after dip2px(86). Example: if
         * getScreenWidth gives 1080 and dip2px gives 258, PicSize is 274.
         */
        private static int PicSize;
        private Context mContext;
        private List<String> data;//图片 url资源

        public Picture3To9Adapter(Context mContext, List<String> data) {
            this.mContext = mContext;
            this.data = data;
            PicSize = (ViewUtil.getScreenWidth(mContext) - ViewUtil.dip2px(mContext, 86)) / 3;
        }

        @NonNull
        @Override
        public VewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reclclerview_item_follow_of_images, parent, false);
            return new VewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VewHolder holder, int position) {
            // Width and height both come from PicSize; integer division then multiplication rounds
            // the height down to a multiple of 4, so 274 becomes 272.
            holder.llImages.setLayoutParams(new LinearLayout.LayoutParams(PicSize, PicSize / 4 * 4));
            // The "-match536" suffix is added to the stored path, and the same URL is passed to
            // the viewer on tap.
            Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position) + "-match536").into(holder.roundImageView);

            holder.llImages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CheckPictureActivity.class);
                    intent.putExtra("url", MyApplication.IMG_HOST + data.get(position) + "-match536");
                    // The URL and type 3 are the only extras CheckPictureActivity receives from
                    // this cell.
                    intent.putExtra("type", 3);
                    mContext.startActivity(intent);

                }
            });


        }

        @Override
        public int getItemCount() {
            // This adapter is only chosen for view type 3, so here the list holds at least three
            // entries.
            return data.size();
        }

        static class VewHolder extends RecyclerView.ViewHolder {

            RoundImageView roundImageView;
            LinearLayout llImages;

            VewHolder(View itemView) {
                super(itemView);
                roundImageView = itemView.findViewById(R.id.follow_riv_images);
                llImages = itemView.findViewById(R.id.follow_lay_images);
            }

        }
    }

    /*
     *多图片适配器-1-2张
     */
    static class Picture12Adapter extends RecyclerView.Adapter<Picture12Adapter.VewHolder> {
        /**
         * Same formula as the three-column adapter but split into two columns: with 1080 and 258,
         * PicSize is 411.
         */
        private static int PicSize;
        private Context mContext;
        private List<String> data;//图片

        public Picture12Adapter(Context mContext, List<String> data) {
            this.mContext = mContext;
            this.data = data;
            PicSize = (ViewUtil.getScreenWidth(mContext) - ViewUtil.dip2px(mContext, 86)) / 2;
        }

        @NonNull
        @Override
        public VewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reclclerview_item_follow_of_images, parent, false);
            return new VewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VewHolder holder, int position) {
            // Height is four thirds of the width after integer division, so 411 / 3 = 137 and 137
            // * 4 = 548, giving portrait cells.
            holder.llImages.setLayoutParams(new LinearLayout.LayoutParams(PicSize, PicSize / 3 * 4));
            Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position) + "-match536").into(holder.roundImageView);

            holder.llImages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CheckPictureActivity.class);
                    intent.putExtra("url", MyApplication.IMG_HOST + data.get(position) + "-match536");
                    intent.putExtra("type", 3);
                    mContext.startActivity(intent);


                }
            });

        }

        @Override
        public int getItemCount() {
            // The list holds one or two entries when this adapter is chosen for view type 2.
            return data.size();
        }

        static class VewHolder extends RecyclerView.ViewHolder {

            RoundImageView roundImageView;
            LinearLayout llImages;


            public VewHolder(View itemView) {
                super(itemView);
                roundImageView = itemView.findViewById(R.id.follow_riv_images);
                llImages = itemView.findViewById(R.id.follow_lay_images);

            }

        }
    }
}
