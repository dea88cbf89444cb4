/*
 * Shows up to four PopulraityBean entries, each with an image, the goods name, a price in a font
 * loaded from assets and a like count followed by "人中意". The row layout resource comes from the
 * constructor, so any layout that contains the four IDs bound by ButterKnife can be used. setList
 * replaces the list and refreshes every row; until it is called, getItemCount reports zero. Row
 * clicks report the holder's current adapter position to the listener.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.model.find.PopulraityModel;

import java.util.List;

public class PopularityAdapter extends RecyclerView.Adapter<PopularityAdapter.PopularityViewHoder> {
    private Context mContext;
    private OnItemClickListener listener;
    private List<PopulraityModel.PopulraityBean> mList;
    private Typeface typeface;//字体
    /**
     * Layout resource inflated for every row; it must contain iv_img, tv_title, tv_price and
     * tv_like, or binding fails.
     */
    private int layoutRes;

    public PopularityAdapter(Context context, int layoutRes) {
        this.mContext = context;
        this.layoutRes = layoutRes;
    }

    public List<PopulraityModel.PopulraityBean> getmList() {
        return mList;
    }

    public void setList(List<PopulraityModel.PopulraityBean> list) {
        mList = list;
        // Redraws all rows because the whole list may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PopularityViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PopularityViewHoder viewHoder = new PopularityViewHoder(LayoutInflater.from(mContext).inflate(layoutRes, null));
        return viewHoder;
    }

    @Override
    public void onBindViewHolder(@NonNull PopularityViewHoder p, final int position) {
        // Unlike the other adapters, no size suffix is added to the image path.
        Glide.with(mContext).load(MyApplication.IMG_HOST + mList.get(position).getImage()).into(p.ivImg);
        p.tvTitle.setText(mList.get(position).getGoods_name());
        //替换为自定义数字
        if (typeface == null)
            typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Impact.ttf");
        // The typeface is loaded from assets on the first bind and reused for every later row.
        p.tvPrice.setTypeface(typeface);
        p.tvPrice.setText(mList.get(position).getPrice());
        // For example, a like_qty of 12 displays as "12人中意".
        p.tvLike.setText(mList.get(position).getLike_qty() + "人中意");
    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        // Caps the row count at four. A list of 6 shows 4 rows, and a list of 3 shows 3.
        return mList.size() <= 4 ? mList.size() : 4;
    }

    class PopularityViewHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_like)
        TextView tvLike;

        public PopularityViewHoder(View itemView) {
            super(itemView);
            // Fills the four annotated fields through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so it reflects the row's current
                    // place; RecyclerView returns NO_POSITION (-1) for a holder that is no longer
                    // attached.
                    if (listener != null)
                        listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
