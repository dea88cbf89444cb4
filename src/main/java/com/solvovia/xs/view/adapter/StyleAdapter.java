/*
 * Shows style cards, each with a title, a description and a background drawable taken from the
 * model's resource id, and reports card taps by position. Binding tags the rl_bg container with
 * its position and sets the adapter as its click listener. onClick reads the tag and passes it to
 * the listener registered through setOnItemClickListener. That listener's type is the
 * onItemClickListen interface declared in RecommendAttentionAdapter.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvovia.xs.R;
import com.solvovia.xs.model.StyleModel;

import java.util.List;

public class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.MyHolder> implements View.OnClickListener {

    private Context mContext;
    private List<StyleModel> mData;
    private RecommendAttentionAdapter.onItemClickListen listener = null;

    public StyleAdapter(Context mContext, List<StyleModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_style, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // Only rl_bg reports taps through the adapter. Its tag is refreshed on every bind because
        // holders are recycled.
        holder.rl_bg.setTag(position);
        holder.rl_bg.setOnClickListener(this);
        holder.tv_style.setText(mData.get(position).getStyle());
        holder.tv_desc.setText(mData.get(position).getDescribe());
        // getImage() must return a drawable resource id; getDrawable throws
        // Resources.NotFoundException for an id that does not resolve.
        holder.ll_view.setBackground(mContext.getResources().getDrawable(mData.get(position).getImage()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_style, tv_desc;
        RelativeLayout rl_bg;
        RelativeLayout ll_view;

        public MyHolder(View itemView) {
            super(itemView);
            tv_style = itemView.findViewById(R.id.tv_style);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            rl_bg = itemView.findViewById(R.id.rl_bg);
            ll_view = itemView.findViewById(R.id.ll_view);
        }
    }

    public interface onItemClickListen {
        void onClick(View view, int position);
    }

    public void setOnItemClickListener(RecommendAttentionAdapter.onItemClickListen onItemClickListener) {
        listener = onItemClickListener;
    }

    /**
     * RecyclerView中Item中的点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The tag is the position stored at bind time; with no listener registered the tap is
        // dropped.
        int position = (int) v.getTag();
        if (listener != null) {
            listener.onClick(v, position);
        }
    }
}
