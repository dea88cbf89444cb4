/*
 * Lists past search terms as text rows. Tapping one passes the view, a type string and the row
 * position to the registered OnItemClickListener. The position travels through the text view's
 * tag, which is set on every bind.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovia.xs.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> implements View.OnClickListener {
	private List<String> data = new ArrayList<>();
	private Context mContext;
	private OnItemClickListener mOnItemClickListener;

	public SearchHistoryAdapter(Context context, ArrayList<String> data) {
		mContext = context;
		this.data = data;
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		holder.tv_text.setText(data.get(position));
		holder.tv_text.setTag(position);
		holder.tv_text.setOnClickListener(this);
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_search_history, null);
		return new ViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// Counts the list given to the constructor, which is the caller's own list.
		return data.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView tv_text;

		public ViewHolder(View view) {
			super(view);
			// Replaces the adapter's mContext with the item view's context.
			mContext = view.getContext();
			tv_text = view.findViewById(R.id.tv_text);
		}
	}

	public interface OnItemClickListener {
		/**
		 * type is "item" or "delete" as chosen in onClick, and pos is the row index starting at
		 * zero.
		 */
		void onItemClick(View view,String type, int pos);

		void onItemLongClick(View view);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public void onClick(View view) {
		int position = (int) view.getTag();  //取出存入的位置

		// A click with no listener set does nothing. Otherwise a view with id iv_delete is
		// reported as "delete" and any other view as "item".
		if (mOnItemClickListener != null) {
			//注意这里使用getTag方法获取position
			if (view.getId()!= R.id.iv_delete){
				mOnItemClickListener.onItemClick(view,"item", position);
			}else{
				mOnItemClickListener.onItemClick(view,"delete", position);
			}
		}

	}
}
