/*
 * Shows a list of Authority messages in a RecyclerView as chat bubbles. getItemViewType sorts each
 * row by side and content kind into one of four codes, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder casts the holder back by the same code and fills in
 * text, time and avatar, plus a remote image that opens CheckPictureActivity when tapped. Right
 * rows take their avatar from UserUtil's stored user, and left rows show a fixed logo. Each holder
 * constructor also replaces the shared mContext with the context of its inflated view.
 */
package com.solvovia.xs.view.adapter.chat;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.app.widget.imageview.RoundImageView;
import com.solvovia.xs.base.emoji.emoji.EmojiManager;
import com.solvovia.xs.model.chat.Authority;
import com.solvovia.xs.model.chat.ChatMessageHelper;
import com.solvovia.xs.view.activity.message.CheckPictureActivity;

import java.util.ArrayList;
import java.util.List;

public class AuthorityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Backing rows. The list starts empty, so a null list passed to the constructor still gives a
     * count of zero.
     */
    private List<Authority> data = new ArrayList<>();
    /**
     * Side and content codes are summed into the view type: 1001 is right text, 1002 right
     * picture, 2001 left text and 2002 left picture. onBindViewHolder switches on these sums
     * written as literals, so changing a base here means changing those case labels too.
     */
    private int RIGHT = 1000, LEFT = 2000;
    private int TEXT = 1, PICTURE = 2;


    public AuthorityAdapter(Context context, @Nullable List<Authority> list) {
        mContext = context;
        // A non-null list is stored by reference, not copied, so later changes to the caller's
        // list appear here once the adapter is notified.
        if (list != null) data = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only three codes are tested here, so any other view type, which getItemViewType leaves
        // only as 1002, falls through to the right-hand picture layout.
        if (viewType == LEFT + TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_text_left, null);
            return new AuthorityAdapter.LeftTextViewHolder(view);
        }
        if (viewType == LEFT + PICTURE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_image_left, null);
            return new AuthorityAdapter.LeftImageViewHolder(view);
        }
        if (viewType == RIGHT + TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_text_right, null);
            return new AuthorityAdapter.RightTextViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_image_right, null);
        return new AuthorityAdapter.RightImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Declared final once for the whole switch so the click listeners can capture it. Each
        // picture case assigns it exactly once per call.
        final String url;
        // Case labels must equal getItemViewType's sums; a view type outside the four binds
        // nothing.
        switch (holder.getItemViewType()) {
            case 1001:
                AuthorityAdapter.RightTextViewHolder rightTextHolder = (AuthorityAdapter.RightTextViewHolder) holder;
                EmojiManager.getInstance().setEmojiText(mContext, rightTextHolder.tvContent, data.get(position).getContent());
                rightTextHolder.tvTime.setText(data.get(position).getUpdate_time());
                // Right rows take the avatar from UserUtil's stored user image with "-avatar200"
                // appended, not from the message itself.
                Glide.with(mContext)
                        .load(MyApplication.IMG_HOST + UserUtil.getUserInfo().getImage() + "-avatar200")
                        .into(rightTextHolder.civ);

                break;
            case 1002:
                AuthorityAdapter.RightImageViewHolder rightImageHolder = (AuthorityAdapter.RightImageViewHolder) holder;
                // Removes every "img[" and every "]" from the content, then wraps the rest in
                // IMG_HOST and "-match536". For example, content img[a/b.jpg] becomes IMG_HOST +
                // "a/b.jpg-match536".
                url = MyApplication.IMG_HOST + data.get(position).getContent().replace("img[", "").replace("]", "") + "-match536";
                Glide.with(mContext)
                        .load(url)
                        .into(rightImageHolder.imageView);
                rightImageHolder.tvTime.setText(data.get(position).getUpdate_time());
                Glide.with(mContext)
                        .load(MyApplication.IMG_HOST + UserUtil.getUserInfo().getImage() + "-avatar200")
                        .placeholder(R.mipmap.icon_image_background)
                        .error(R.mipmap.icon_image_background)
                        .into(rightImageHolder.civ);
                // A new listener is set on each bind, replacing the one left from the row this
                // holder showed before. It sends the same url with type 0.
                rightImageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CheckPictureActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 2001:
                AuthorityAdapter.LeftTextViewHolder leftTextHolder = (AuthorityAdapter.LeftTextViewHolder) holder;
                EmojiManager.getInstance().setEmojiText(mContext, leftTextHolder.tvContent, data.get(position).getContent());
                leftTextHolder.tvTime.setText(data.get(position).getUpdate_time());
                // Left rows show the bundled logo instead of loading an avatar.
                leftTextHolder.civ.setImageResource(R.mipmap.image_logo);
                break;
            case 2002:
                AuthorityAdapter.LeftImageViewHolder leftImageHolder = (AuthorityAdapter.LeftImageViewHolder) holder;
                url = MyApplication.IMG_HOST + data.get(position).getContent().replace("img[", "").replace("]", "") + "-match536";
                Glide.with(mContext)
                        .load(url)
                        .placeholder(R.mipmap.icon_image_background)
                        .error(R.mipmap.icon_image_background)
                        .into(leftImageHolder.imageView);
                leftImageHolder.tvTime.setText(data.get(position).getUpdate_time());
                leftImageHolder.civ.setImageResource(R.mipmap.image_logo);
                leftImageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CheckPictureActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        //user_id 小于1为右边，其他为左边
        if (data.get(position).getUser_id() < 1) {
            // Any content_type other than MSG_CONTENT_TYPE_TEXT is treated as a picture, so its
            // content is read as an image path.
            if (data.get(position).getContent_type() == ChatMessageHelper.MSG_CONTENT_TYPE_TEXT)
                return RIGHT + TEXT;
            else
                return RIGHT + PICTURE;
        } else {
            if (data.get(position).getContent_type() == ChatMessageHelper.MSG_CONTENT_TYPE_TEXT)
                return LEFT + TEXT;
            else
                return LEFT + PICTURE;
        }
    }

    /**
     * Holders look up their views by id once, at creation. Left holders use the chat_left_* ids
     * and right holders use chat_right_*, while both picture holders share riv_photo.
     */
    class LeftTextViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent, tvTime;
        CircleImageView civ;

        public LeftTextViewHolder(View itemView) {
            super(itemView);
            // Overwrites the adapter-wide mContext with this view's context, which later binds and
            // click handlers then use.
            mContext = itemView.getContext();
            tvContent = itemView.findViewById(R.id.chat_left_tv_content);
            civ = itemView.findViewById(R.id.chat_left_iv);
            tvTime = itemView.findViewById(R.id.chat_left_tv_time);
        }
    }

    class LeftImageViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        CircleImageView civ;
        RoundImageView imageView;

        public LeftImageViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            imageView = itemView.findViewById(R.id.riv_photo);
            civ = itemView.findViewById(R.id.chat_left_iv);
            tvTime = itemView.findViewById(R.id.chat_left_tv_time);
        }
    }

    class RightTextViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent, tvTime;
        CircleImageView civ;

        public RightTextViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            tvContent = itemView.findViewById(R.id.chat_right_tv_content);
            civ = itemView.findViewById(R.id.chat_right_iv);
            tvTime = itemView.findViewById(R.id.chat_right_tv_time);
        }
    }

    class RightImageViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        CircleImageView civ;
        RoundImageView imageView;

        public RightImageViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            imageView = itemView.findViewById(R.id.riv_photo);
            civ = itemView.findViewById(R.id.chat_right_iv);
            tvTime = itemView.findViewById(R.id.chat_right_tv_time);
        }
    }
}
