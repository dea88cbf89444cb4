package com.solvovia.xs.view.adapter.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.TimeUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.model.chat.ChatList;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RealmRecyclerViewAdapter<ChatList, ChatListAdapter.MyViewHolder> implements View.OnClickListener {

    private List<ChatList> data = new ArrayList<>();//数据源
    private RelativeLayout.LayoutParams params;
    private Context mContext;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ChatListAdapter(Context context, @Nullable OrderedRealmCollection<ChatList> data, boolean autoUpdate) {
        super(context, data, autoUpdate);
        mContext=context;
        this.data = data;
    }
    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        TextView name,time,content;
        ImageView imageView;
        LinearLayout item;
        public MyViewHolder(View view) {
            super(view);
            mContext = view.getContext();
            circleImageView=view.findViewById(R.id.civ_headportrait);
            name=view.findViewById(R.id.tv_name);
            time=view.findViewById(R.id.tv_time);
            content=view.findViewById(R.id.tv_content);
            imageView=view.findViewById(R.id.iv_red_dot);
            item=view.findViewById(R.id.private_letter_lay);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View fristView  =LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_private_letter, null);
        return new MyViewHolder(fristView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (data.get(position).getId().equals("-1")){
            holder.circleImageView.setImageResource(R.mipmap.image_logo);
        }else {
            Glide
                    .with(mContext)
                    .load(MyApplication.IMG_HOST + data.get(position).getAvatar() + "-avatar200")
                    .into(holder.circleImageView);
        }
        holder.content.setText(data.get(position).getContent());
        if (data.get(position).getId().equals("-1")){
            holder.time.setText("");
        }else {
            holder.time.setText(TimeUtil.timestampToString(String.valueOf(data.get(position).getTimestamp() / 1000)));
        }
        holder.name.setText(data.get(position).getNickname());
        holder.item.setTag(position);
        holder.item.setOnClickListener(this);
        if (!data.get(position).getRead()) {
            holder.imageView.setVisibility(View.VISIBLE);

        } else {
            holder.imageView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public interface OnRecyclerViewItemClickListener{
        void onClick(View view, String data, int position);
    }


    public void setOnItemClickListener(ChatListAdapter.OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int item = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.private_letter_lay:
                    mOnItemClickListener.onClick(v, "item", item);
                    break;

                default:
                    break;
            }
        }
    }
}
