/*
 * Lists product entries in a RecyclerView, showing each one's description, size and price. A link
 * image in each row is made tappable. The row position is kept in that image's tag. A tap is
 * forwarded, as the string "link" plus the position, to the listener registered with
 * setOnItemClickListener.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.xs.R;
import com.solvovia.xs.model.find.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailsAdapter extends RecyclerView.Adapter<MatchDetailsAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * Overwritten by the constructor with the caller's list, which the adapter reads in place.
     */
    private List<ProductBean> data = new ArrayList<>();
    private Context mContext;

    public MatchDetailsAdapter(Context context, List<ProductBean> data) {
        this.data = data;
    }

    @Override
    public MatchDetailsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_match_details, null);
        return new MatchDetailsAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MatchDetailsAdapter.MyViewHolder holder, int position) {
        // The position is stored as a tag so the single shared onClick can tell rows apart.
        holder.imageView.setTag(position);
        holder.imageView.setOnClickListener(this);
        // All three texts come straight from the ProductBean at this position, with no formatting.
        holder.desc.setText(data.get(position).getDesc());
        holder.size.setText(data.get(position).getSize());
        holder.price.setText(data.get(position).getPrice());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView desc;
        TextView size;
        TextView price;
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            desc = itemView.findViewById(R.id.match_desc_tv);
            size = itemView.findViewById(R.id.match_size_tv);
            price = itemView.findViewById(R.id.match_price_tv);
            imageView = itemView.findViewById(R.id.iv_link);

        }

    }
    //点击事件
    private MatchDetailsAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //点击事件接口
    public interface OnRecyclerViewItemClickListener {
        /**
         * viewName is a plain string. The only value sent by this adapter is "link".
         */
        void onClick(View view, String viewName, int position);
    }


    public void setOnItemClickListener(MatchDetailsAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to int, so only views tagged with a position in onBindViewHolder should
        // route here.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                // Dispatch happens only when a listener is set and the tapped view is the link
                // image.
                case R.id.iv_link:
                    mOnItemClickListener.onClick(v, "link", position);
                    break;

            }
        }
    }

}
