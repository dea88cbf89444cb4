/*
 * Shows collected items from the list given to the constructor. Each row has the owner's avatar,
 * nickname, formatted creation time and a center-cropped match image.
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

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.TimeUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.app.widget.imageview.RoundImageView;
import com.solvovia.xs.model.mine.CollectionModel;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.MyViewHolder>{
    /**
     * Replaced by the constructor's list, which is used without copying and must not be null,
     * since getItemCount calls size on it.
     */
    private List<CollectionModel> data = new ArrayList<>();
    private Context mContext;
    public CollectionAdapter(Context context,List<CollectionModel> data){
        this.data = data;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_collection,null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {
        viewHolder.tv_name.setText(data.get(i).getNickname());
        viewHolder.tvTime.setText(TimeUtil.stringToString(data.get(i).getCreate_time()));
        // The avatar loads the -avatar200 variant and the match image loads the -match400 variant,
        // both under IMG_HOST.
        Glide.with(mContext).load(MyApplication.IMG_HOST+data.get(i).getImage()+"-avatar200").into(viewHolder.civ);

        // Center crop fills the rounded image view and cuts off whatever does not fit.
        viewHolder.riv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(MyApplication.IMG_HOST+data.get(i).getMatch_image()+"-match400").into(viewHolder.riv);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        CircleImageView civ;
        TextView tv_name;
        TextView tvTime;
        RoundImageView riv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // mContext is set here from the row view, so binding relies on a holder having been
            // created first, which RecyclerView does before binding any row.
            mContext = itemView.getContext();
            tv_name = itemView.findViewById(R.id.collection_tv_name);
            civ = itemView.findViewById(R.id.collection_civ_headportrait);
            tvTime = itemView.findViewById(R.id.collection_tv_time);
            riv = itemView.findViewById(R.id.collection_riv);
        }
    }
}
