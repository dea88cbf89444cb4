/*
 * Shows hot-selling match results as cards, each with a match image, the author's avatar and name,
 * content text, and a like icon with its count. It reports card taps and like taps by position.
 * The list starts out null and is supplied later through setmList, which also redraws every row;
 * until then getItemCount reports zero. ButterKnife wires each holder when it is created. The
 * holder registers the card click once, while the like click is registered again on every bind.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.model.ve.SuperSearchResultModel;

import java.util.List;

/**
 * 超级搜索界面热销搭配的适配器
 */

public class SuperSearchHotAdapter extends RecyclerView.Adapter<SuperSearchHotAdapter.SuperSearchHotViewHolder> {

    /**
     * Null until setmList is called; the adapter then holds the caller's list itself.
     */
    private List<SuperSearchResultModel> mList;
    private Context mContext;
    /**
     * Layout resource inflated for every card, so any layout passed in must contain all the ids
     * the holder binds.
     */
    private int layoutRes;
    private OnItemClickListener listener;

    public SuperSearchHotAdapter(Context context, int layoutRes) {
        this.mContext = context;
        this.layoutRes = layoutRes;
    }

    public List<SuperSearchResultModel> getmList() {
        return mList;
    }

    public void setmList(List<SuperSearchResultModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SuperSearchHotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuperSearchHotViewHolder(LayoutInflater.from(mContext).inflate(layoutRes, null));
    }


    @Override
    public void onBindViewHolder(@NonNull SuperSearchHotViewHolder holder, final int position) {
        // Both images load from IMG_HOST plus the stored path plus a fixed suffix, and the suffix
        // differs between the match image and the avatar.
        Glide.with(mContext).load(MyApplication.IMG_HOST + mList.get(position).getMatch_image() + "-match536").into(holder.newcollocationRivPhoto);
        Glide.with(mContext).load(MyApplication.IMG_HOST + mList.get(position).getMember_image() + "-avatar200").into(holder.newcollocationCivHeadportrait);
        holder.newcollocationTvName.setText(mList.get(position).getNickname());
        holder.tvGoodsName.setText(mList.get(position).getContent());
        // is_like 1 shows the red icon; any other value shows the empty one.
        holder.ivLike.setImageResource(mList.get(position).getIs_like() == 1 ? R.mipmap.ic_like_red : R.mipmap.ic_unlike_empty);
        // String.valueOf is needed because setText(int) would treat the count as a string resource
        // id.
        holder.tvLikeNumber.setText(String.valueOf(mList.get(position).getMatch_like_qty()));
        // This listener captures the position as it was at this bind and is replaced on each bind.
        // If items move without a rebind, it still reports the old position.
        holder.ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMatchLikeClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class SuperSearchHotViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.newcollocation_riv_photo)
        ImageView newcollocationRivPhoto;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.newcollocation_civ_headportrait)
        CircleImageView newcollocationCivHeadportrait;
        @BindView(R.id.newcollocation_tv_name)
        TextView newcollocationTvName;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.newmatch_lay)
        LinearLayout newmatchLay;
        @BindView(R.id.newmatch_re_lay_go)
        RelativeLayout newmatchReLayGo;
        @BindView(R.id.newcollocation_ll_item)
        CardView newcollocationLlItem;
        @BindView(R.id.tv_like_number)
        TextView tvLikeNumber;


        public SuperSearchHotViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Read at tap time, so it follows the holder's current place. It can be
                        // RecyclerView.NO_POSITION (-1) while the holder has no adapter position,
                        // such as during a pending data change.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Two callbacks: one for whole-card taps and one for taps on the like icon.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onMatchLikeClick(int position);
    }
}
