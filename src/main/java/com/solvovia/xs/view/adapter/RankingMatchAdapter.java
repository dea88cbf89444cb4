/*
 * Shows a ranked list of match entries, each with the member's nickname, a match picture and an
 * avatar. The first three positions show medal images, and later ones show their 1-based rank as
 * text. Click listeners are attached once per holder and tags are refreshed on every bind. onClick
 * maps the tapped view's id to ViewName ITEM or USER before calling the registered listener with
 * the position.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.app.widget.imageview.RoundImageView;
import com.solvovia.xs.model.ranking.RankMatchModel;

import java.util.ArrayList;
import java.util.List;

/*
    排行榜 比赛荣耀
*/
public class RankingMatchAdapter extends RecyclerView.Adapter<RankingMatchAdapter.MyViewHolder> implements View.OnClickListener {

    /**
     * Not set by the constructor; each MyViewHolder constructor stores its item view's context
     * here. onBindViewHolder depends on it, which works because RecyclerView creates a holder
     * before binding it.
     */
    private Context mContext;
    private RelativeLayout.LayoutParams params;
    private List<RankMatchModel> data = new ArrayList<>();


    public RankingMatchAdapter(List<RankMatchModel> data) {
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_ranking_match, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Position tags are refreshed on each bind because the click listeners set in the holder
        // constructor stay fixed while holders move between rows.
        holder.llItem.setTag(position);
        holder.ll_lay.setTag(position);
        holder.name.setText(data.get(position).getNickname());

        // Positions 0, 1 and 2 show the first, second and third medal images and hide the rank
        // text.
        if (position == 0) {
            holder.img_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setVisibility(View.INVISIBLE);
            holder.img_tag.setImageResource(R.mipmap.img_first);

        } else if (position == 1) {
            holder.img_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setVisibility(View.INVISIBLE);
            holder.img_tag.setImageResource(R.mipmap.img_second);

        } else if (position == 2) {
            holder.img_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setVisibility(View.INVISIBLE);
            holder.img_tag.setImageResource(R.mipmap.img_third);
        } else {
            holder.img_tag.setVisibility(View.INVISIBLE);
            holder.tv_tag.setVisibility(View.VISIBLE);
            // Evaluated left to right, so position 3 gives 4 + "" = "4", a 1-based rank rather
            // than the string "31".
            holder.tv_tag.setText(position + 1 + "");
        }

        // Picture width is a third of the screen width left after dip2px(20), and height is width
        // / 3 * 5, so a width of 353 gives 117 * 5 = 585.
        int screenWidth = (ViewUtil.getScreenWidth(mContext) - ViewUtil.dip2px(mContext, 20)) / 3;
        params = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 3 * 5);
        holder.roundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.roundImageView.setLayoutParams(params);
        // The match picture uses the "-match536" suffix and the avatar uses "-avatar200", both
        // prefixed with IMG_HOST.
        Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position).getMatch_image() + "-match536").into(holder.roundImageView);

        holder.circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position).getMember_image() + "-avatar200").into(holder.circleImageView);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Tells the listener which part of a row was tapped: ITEM for the rank_re_lay_go area and USER
     * for ll_lay.
     */
    public enum ViewName {
        ITEM, USER;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        RoundImageView roundImageView;
        CircleImageView circleImageView;

        RelativeLayout llItem;
        ImageView img_tag;
        TextView tv_tag;

        RelativeLayout ll_lay;

        public MyViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            name = itemView.findViewById(R.id.rankmatch_tv_name);
            roundImageView = itemView.findViewById(R.id.rankmatch_riv_photo);
            circleImageView = itemView.findViewById(R.id.rankmatch_civ_headportrait);

            llItem = itemView.findViewById(R.id.rank_re_lay_go);
            // The listener is the adapter itself and is set only once here; onBindViewHolder only
            // updates the tag.
            llItem.setOnClickListener(RankingMatchAdapter.this);

            img_tag = itemView.findViewById(R.id.img);
            tv_tag = itemView.findViewById(R.id.tv);

            ll_lay = itemView.findViewById(R.id.ll_lay);
            ll_lay.setOnClickListener(RankingMatchAdapter.this);
        }

    }


    // 自定义点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public void onClick(View v) {
        // Tags come from onBindViewHolder, and both clickable views of a row carry the same
        // position.
        int pos = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.rank_re_lay_go:
                    mOnItemClickListener.onClick(v, ViewName.ITEM, pos);
                    break;
                case R.id.ll_lay:
                    mOnItemClickListener.onClick(v, ViewName.USER, pos);
                    break;
                default:
                    break;
            }

        }
    }

    /*
        接口
        单击事件 -查看详情
    */
    public interface OnRecyclerViewItemClickListener {
        void onClick(View v, ViewName viewName, int pos);
    }

}
