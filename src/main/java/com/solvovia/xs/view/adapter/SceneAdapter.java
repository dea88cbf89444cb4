/*
 * Shows a list of style choices; each row has a style name as text and a drawable resource from
 * the model as its background. Each row's rl_bg view carries its position as a tag. The adapter is
 * that view's click listener and passes the view and position to a listener of type
 * RecommendAttentionAdapter.onItemClickListen.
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

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.MyHolder> implements View.OnClickListener {

    private Context mContext;
    private List<StyleModel> mData;
    /**
     * Typed with RecommendAttentionAdapter's interface, so callers register that type through
     * setOnItemClickListener.
     */
    private  RecommendAttentionAdapter.onItemClickListen listener = null;

    public SceneAdapter(Context mContext, List<StyleModel> data) {
        this.mContext = mContext;
        this.mData = data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_scene, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.rl_bg.setTag(position);
        holder.rl_bg.setOnClickListener(this);
        holder.tv_scene.setText(mData.get(position).getStyle());
        // getImage() is used as a drawable resource id, so it must name a resource in this app.
        holder.ll_view.setBackground(mContext.getResources().getDrawable(mData.get(position).getImage()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout  rl_bg;
        RelativeLayout  ll_view;
        TextView tv_scene;//风格

        public MyHolder(View itemView) {
            super(itemView);
            tv_scene = itemView.findViewById(R.id.tv_scene);
            rl_bg = itemView.findViewById(R.id.rl_bg);
            ll_view = itemView.findViewById(R.id.ll_view);
        }
    }
    public void setOnItemClickListener( RecommendAttentionAdapter.onItemClickListen listener) {
        this.listener = listener;
    }

    public interface onItemClickListen {
        void onClick(View view, int pos);
    }

    @Override
    public void onClick(View view) {
        // Reads back the position tagged on rl_bg in onBindViewHolder. Nothing happens until
        // setOnItemClickListener has been called.
        int position = (int) view.getTag();  //取出存入的位置
        if (listener != null) {
            listener.onClick(view, position);
        }
    }
}
