/*
 * Shows search results as cards with the poster's avatar and nickname, a match image, a
 * description with the search key highlighted, and a like button with its count. The card and the
 * like button both hold their position as a view tag and use the adapter as their click listener.
 * The adapter reports "item" or "match_like" with that position to the registered
 * OnRecyclerViewItemClickListener. The key set in the constructor or by setKey controls the
 * highlighting.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.app.widget.imageview.CustomRoundAngleImageView;
import com.solvovia.xs.model.find.NewsMatchModel;

import java.util.ArrayList;
import java.util.List;

public class SearchMatchAdapter extends RecyclerView.Adapter<SearchMatchAdapter.MyViewHolder> implements View.OnClickListener {
    private List<NewsMatchModel> data = new ArrayList<>();
    private Context mContext;
    private String key;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private LinearLayout.LayoutParams params;

    public SearchMatchAdapter(Context context, List<NewsMatchModel> data, String key) {
        this.data = data;
        this.key = key;
        this.mContext = context;
    }

    /**
     * Only rows bound after this call use the new key. Rows already on screen keep their old
     * highlighting until the adapter is notified.
     */
    public void setKey(String key){
        this.key=key;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_search_match, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        holder.llItem.setTag(position);
        holder.llItem.setOnClickListener(this);

        holder.tv_name.setText(data.get(position).getNickname());
        Glide.with(mContext)
                .load(MyApplication.IMG_HOST + data.get(position).getMember_image() + "-avatar200")
                .into(holder.civ);
        // Each image is half the screen width less a 15 dp gap, and 4/3 as tall. With a 1080 px
        // screen and dip2px returning 45, width is (1080 - 45) / 2 = 517 and height is 517 / 3 * 4
        // = 172 * 4 = 688, because integer division runs before the multiply.
        int screenWidth = (ViewUtil.getScreenWidth(mContext) - ViewUtil.dip2px(mContext, 15)) / 2;
        int match_h = screenWidth / 3 * 4;
        // A new LayoutParams is made on every bind, and the params field keeps only the latest
        // one.
        params = new LinearLayout.LayoutParams(screenWidth,
                match_h);
        holder.riv.setLayoutParams(params);

        Glide.with(mContext)
                .load(MyApplication.IMG_HOST + data.get(position).getMatch_image() + "-match536")
                .into(holder.riv);

        List<String> keys = new ArrayList<>();
        keys.add(key);

        // With a non-empty key, findSearch gets a fixed highlight colour, the content and the key,
        // and marks the key in the description. Otherwise the plain content is shown.
        if (key != null && !StringUtil.isEmpty(key)) {
            holder.tv_desc.setText(StringUtil.findSearch(Color.parseColor("#FED000"), data.get(position).getContent(), key));
        } else {
            holder.tv_desc.setText(data.get(position).getContent());
        }
        // is_like 0 shows the ic_dislike icon and any other value shows the ic_like_select icon,
        // set as a background.
        if (data.get(position).getIs_like() == 0) {
            holder.iv_like.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_dislike));
        } else {
            holder.iv_like.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_like_select));
        }
        holder.tv_like_num.setText(data.get(position).getMatch_like_qty() + "");
        holder.iv_like.setTag(position);
        holder.iv_like.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tv_name, tv_desc, tv_like_num;
        CircleImageView civ;
        CustomRoundAngleImageView riv;
        ImageView iv_like;

        public MyViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            civ = itemView.findViewById(R.id.civ_photo);
            riv = itemView.findViewById(R.id.riv_match);
            tv_like_num = itemView.findViewById(R.id.tv_like_num);
            iv_like = itemView.findViewById(R.id.iv_like);
        }
    }


    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, String type, int pos);
    }


    @Override
    public void onClick(View view) {
        int pos = (int) view.getTag();
        // Without a listener nothing happens. ll_item clicks are reported as "item" and iv_like
        // clicks as "match_like", both with the tagged position, and other ids are ignored.
        if (mOnItemClickListener != null) {
            switch (view.getId()) {
                case R.id.ll_item:
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(view, "item", pos);
                    }
                    break;
                case R.id.iv_like:
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(view, "match_like", pos);
                    }
                    break;
            }
        }
    }
}
