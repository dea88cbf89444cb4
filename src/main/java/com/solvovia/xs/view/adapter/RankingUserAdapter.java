/*
 * Binds a list of ranked users to rows that show nickname, height in centimetres, signature,
 * avatar and a rank marker. The first three rows show a medal image as the marker and the rest
 * show a number. Tapping a row either opens that user's page or sends a signed-out viewer to
 * login. Avatars load through Glide from MyApplication.IMG_HOST plus the member image path and a
 * fixed size suffix.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.model.ranking.RankUserModel;
import com.solvovia.xs.view.activity.LoginActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;

import java.util.ArrayList;
import java.util.List;

public class RankingUserAdapter extends RecyclerView.Adapter<RankingUserAdapter.MyViewHolder> {
	private Context mContext;
	/**
	 * The constructor replaces this with the caller's own list, so the caller's later changes to
	 * that list appear here once the adapter is notified.
	 */
	private List<RankUserModel> data = new ArrayList<>();

	public RankingUserAdapter(Context context, List<RankUserModel> data) {
		this.mContext = context;
		this.data = data;
	}

	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_ranking_user, null);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
		holder.tv_name.setText(data.get(position).getNickname());
		holder.tv_height.setText(data.get(position).getHeight() + "cm");
		holder.tv_sign.setText(data.get(position).getSign());
		// Every branch sets the visibility of both img_tag and tv_tag because holders are
		// recycled, so a holder last used for a medal row must hide its number and the reverse.
		// Positions start at zero, so position 3 shows the text "4".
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
			holder.tv_tag.setText(position + 1 + "");
		}
		holder.civ.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Glide.with(mContext)
				.load(MyApplication.IMG_HOST + data.get(position).getMember_image() + "-avatar200")
				.into(holder.civ);
		holder.llItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A signed-in viewer who taps their own entry (member_id equal to the stored user
				// id) gets no navigation. Any other entry opens UserPageActivity with its
				// member_id as an extra.
				if (UserUtil.isLogin()) {
					int id = UserUtil.getUserInfo().getId();
					if (data.get(position).getMember_id() != id) {
						Intent intent = new Intent(mContext, UserPageActivity.class);
						intent.putExtra("member_id", data.get(position).getMember_id());
						mContext.startActivity(intent);
					}
				} else {
					mContext.startActivity(new Intent(mContext, LoginActivity.class));
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView  img_tag;
		CircleImageView civ;
		RelativeLayout llItem;
		TextView tv_name, tv_height, tv_sign, tv_tag;

		public MyViewHolder(View itemView) {
			super(itemView);
			// Overwrites the adapter's mContext with the item view's context, and Glide and the
			// click intents then use that context.
			mContext = itemView.getContext();
			llItem = itemView.findViewById(R.id.user_lay);
			tv_name = itemView.findViewById(R.id.ranking_user_tv_name);
			tv_height = itemView.findViewById(R.id.ranking_user_tv_height);
			tv_sign = itemView.findViewById(R.id.ranking_user_content);
            tv_tag = itemView.findViewById(R.id.tv);
			img_tag = itemView.findViewById(R.id.img);
			civ = itemView.findViewById(R.id.user_civ_headportrait);
		}
	}
}
