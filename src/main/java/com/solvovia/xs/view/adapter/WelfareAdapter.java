/*
 * Lists welfare goods with an image, a title, a price in a custom font and a struck-through
 * original price, and reports taps to an optional listener. The item layout id comes from the
 * constructor, so one adapter class can serve different layouts. The list stays null until setList
 * assigns it and refreshes the whole view. Each holder binds its views through ButterKnife and
 * sends clicks with its current adapter position.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.solvovia.xs.model.find.WelfareModel;

import java.util.List;

public class WelfareAdapter extends RecyclerView.Adapter<WelfareAdapter.WelfareViewHoder> {

    /**
     * Null until setList is called; getItemCount treats that as empty, so no bind runs against a
     * null list.
     */
    private List<WelfareModel.WelfareBean> mList;
    private Context mContext;
    private int layoutRes;
    private Typeface typeface;


    private OnItemClickListener listener;

    public WelfareAdapter(Context mContext, int layoutRes) {
        this.mContext = mContext;
        this.layoutRes = layoutRes;
    }

    public List<WelfareModel.WelfareBean> getmList() {
        return mList;
    }

    /**
     * Keeps the caller's list as given and redraws every row, with no per-item change events.
     */
    public void setList(List<WelfareModel.WelfareBean> list){
        mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public WelfareViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WelfareViewHoder(LayoutInflater.from(mContext).inflate(layoutRes, null));
    }

    @Override
    public void onBindViewHolder(@NonNull WelfareViewHoder hoder, int position) {
            // The image address joins the host prefix, the item's image path and a fixed suffix.
            Glide.with(mContext).load(MyApplication.IMG_HOST+mList.get(position).getImage()+"-match536").into(hoder.ivImg);
        hoder.tvTitle.setText(mList.get(position).getGoods_name());
        // The font is loaded from assets on the first bind and cached in the adapter, so later
        // binds reuse one Typeface.
        if (typeface==null)typeface =Typeface.createFromAsset(mContext.getAssets(), "fonts/Impact.ttf");
        hoder.tvWelfarePrice.setTypeface(typeface);
        hoder.tvWelfarePrice.setText(mList.get(position).getPrice());
        // Draws a line through the original price, which is shown with a yuan sign while the
        // welfare price is shown as given.
        hoder.tvActualPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        hoder.tvActualPrice.setText("￥"+mList.get(position).getOriginal_price());
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setList or after setList(null).
        return mList == null ? 0: mList.size();
    }


    class WelfareViewHoder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_welfare_price)
        TextView tvWelfarePrice;
        @BindView(R.id.tv_actual_price)
        TextView tvActualPrice;

        public WelfareViewHoder(View view) {
            super(view);
            // Fills the four annotated fields from the item view by their ids.
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        // getAdapterPosition gives the row's current position, or
                        // RecyclerView.NO_POSITION while the adapter has pending changes not yet
                        // laid out, and the listener receives that value unchanged.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

 public interface  OnItemClickListener{
        void onItemClick(int position);
 }

}
