/*
 * Shows goods search results as rows with an image, a price, a like count and a name, backed by a
 * list of NewsItemModel. Tapping a row's ll_item reports the view, the type "item" and the row
 * position to a listener of SearchMatchAdapter's OnRecyclerViewItemClickListener type; the
 * position is carried in the view's tag. Images load through Glide from MyApplication.IMG_HOST,
 * the image path and a fixed size suffix, with a thumbnail at 0.2 of full size shown first.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.model.find.NewsItemModel;

import java.util.ArrayList;
import java.util.List;

public class SearchItemAdapter extends RecyclerView.Adapter<SearchItemAdapter.MyViewHolder> implements View.OnClickListener {


    private SearchMatchAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<NewsItemModel> mData;
    private Context mContext;

    public SearchItemAdapter(Context mContext, List<NewsItemModel> mData) {

        this.mContext = mContext;
        if (mData.isEmpty())
            this.mData = new ArrayList<>();
        this.mData = mData;
    }

    /**
     * Returns the same list the adapter shows, so edits made through it change the rows after a
     * notify call.
     */
    public List<NewsItemModel> getmData() {
        return mData;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recyclerview_item_search_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        NewsItemModel model = mData.get(position);
        holder.ll_item.setTag(position);
        holder.ll_item.setOnClickListener(this);
        Glide.with(mContext)
                .load(MyApplication.IMG_HOST + model.getImage() + "-match536")
                .thumbnail(0.2f)
                .into(holder.ig_img);
        // The price string starts with the ¥ sign, and the span covers index 1 to the end. Only
        // the amount is drawn at 18 dip (the true argument means dip, not pixels), while the sign
        // keeps the text view's size. For a price of 199 the text is "¥199" and the span covers
        // "199".
        SpannableString spannableString = new SpannableString("¥" + model.getPrice());
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);
        spannableString.setSpan(absoluteSizeSpan, 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_price.setText(spannableString);
        // The like count is followed by the fixed label "人中意" (people like it).
        holder.tv_num.setText(model.getLike_qty() + "人中意");
        holder.tv_desc.setText(model.getGoods_name());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        ImageView ig_img;
        TextView tv_desc, tv_price, tv_num;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            ig_img = itemView.findViewById(R.id.ig_img);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_num = itemView.findViewById(R.id.tv_num);
        }
    }

    public void setOnItemClickListener(SearchMatchAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onClick(View view, String type, int pos);
    }

    @Override
    public void onClick(View view) {
        // Reads the position tag set on ll_item in onBindViewHolder; only the ll_item id is
        // reported.
        int pos = (int) view.getTag();
        if (mOnItemClickListener != null) {
            switch (view.getId()) {
                case R.id.ll_item:
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(view, "item", pos);
                    }
                    break;
            }
        }
    }
}
