/*
 * Shows chat history rows held in a Realm collection, which is handed to RealmRecyclerViewAdapter
 * together with the autoUpdate flag. Rows are split into four view-type codes by whether they are
 * the user's own and by content kind. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts the holder by the same code. Own pictures load from a local file path and
 * other pictures from IMG_HOST. Own avatars come from UserUtil, while the other side's avatar
 * comes from to_avatar, set through setTo_avatar. Tapping an image opens CheckPictureActivity, and
 * tapping an avatar opens UserPageActivity.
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
import com.solvovia.xs.app.utils.TimeUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.app.widget.imageview.RoundImageView;
import com.solvovia.xs.base.emoji.emoji.EmojiManager;
import com.solvovia.xs.model.chat.ChatLog;
import com.solvovia.xs.model.chat.ChatMessageHelper;
import com.solvovia.xs.view.activity.message.CheckPictureActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatLogAdapter extends RealmRecyclerViewAdapter<ChatLog, RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds the same collection the superclass receives. getItemCount and every bind read from
     * this field rather than from the superclass.
     */
    private List<ChatLog> data = new ArrayList<>();
    /**
     * Image path of the other participant, joined to IMG_HOST for left avatars. Call setTo_avatar
     * before left rows bind, because a null here is concatenated as the text "null".
     */
    private String to_avatar;
    /**
     * Summed into view types 1001, 1002, 2001 and 2002. The case labels in onBindViewHolder are
     * these sums written as literals.
     */
    private int RIGHT = 1000, LEFT = 2000;
    private int TEXT = 1, PICTURE = 2;
    private int index;

    public ChatLogAdapter(Context context, @Nullable OrderedRealmCollection<ChatLog> data, boolean autoUpdate) {
        // autoUpdate is passed on to the Realm adapter base; this class does not read it itself.
        super(context, data, autoUpdate);
        mContext = context;
        // OrderedRealmCollection is a List, so the same reference is stored here for indexing by
        // position.
        this.data = data;
    }

    public void setTo_avatar(String to_avatar) {
        this.to_avatar = to_avatar;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LEFT + TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_text_left, null);
            return new LeftTextViewHolder(view);
        }
        if (viewType == LEFT + PICTURE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_image_left, null);
            return new LeftImageViewHolder(view);
        }
        if (viewType == RIGHT + TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_text_right, null);
            return new RightTextViewHolder(view);
        }
        // Reached by any view type not tested above, which getItemViewType leaves only as 1002.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_image_right, null);
        return new RightImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Case labels must equal getItemViewType's sums; a view type outside the four binds
        // nothing.
        switch (holder.getItemViewType()) {
            case 1001:
                RightTextViewHolder rightTextHolder = (RightTextViewHolder) holder;
                EmojiManager.getInstance().setEmojiText(mContext, rightTextHolder.tvContent, data.get(position).getContent());
                // Integer division by 1000 drops the last three digits before TimeUtil formats the
                // value. For example, a timestamp of 1500000000123 is passed as the string
                // "1500000000".
                rightTextHolder.tvTime.setText(TimeUtil.timestampToString(String.valueOf(data.get(position).getTimestamp() / 1000)));
                Glide.with(mContext)
                        .load(MyApplication.IMG_HOST + UserUtil.getUserInfo().getImage() + "-avatar200")
                        .into(rightTextHolder.civ);
                // The user's own avatar opens UserPageActivity with is_master set to true and no
                // member id.
                rightTextHolder.civ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserPageActivity.class);
                        intent.putExtra("is_master", true);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 1002:
                RightImageViewHolder rightImageHolder = (RightImageViewHolder) holder;
                // Own picture messages hold a local file path in content, so the image is loaded
                // through File rather than from IMG_HOST.
                Glide.with(mContext)
                        .load(new File(data.get(position).getContent()))
                        .into(rightImageHolder.imageView);
                rightImageHolder.tvTime.setText(TimeUtil.timestampToString(String.valueOf(data.get(position).getTimestamp() / 1000)));
                Glide.with(mContext)
                        .load(MyApplication.IMG_HOST + UserUtil.getUserInfo().getImage() + "-avatar200")
                        .into(rightImageHolder.civ);
                rightImageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CheckPictureActivity.class);
                        intent.putExtra("type", 1);
                        // The row is read at the position captured at bind time, when the tap
                        // happens. This extra is the raw local path with type 1, where remote urls
                        // use type 0.
                        intent.putExtra("url", data.get(position).getContent());
                        mContext.startActivity(intent);
                    }
                });
                rightImageHolder.civ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserPageActivity.class);
                        intent.putExtra("is_master", true);
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 2001:
                LeftTextViewHolder leftTextHolder = (LeftTextViewHolder) holder;
                EmojiManager.getInstance().setEmojiText(mContext, leftTextHolder.tvContent, data.get(position).getContent());
                leftTextHolder.tvTime.setText(TimeUtil.timestampToString(String.valueOf(data.get(position).getTimestamp() / 1000)));
                // The other side's avatar comes from to_avatar, not from the row.
                Glide.with(mContext)
                        .load(MyApplication.IMG_HOST + to_avatar + "-avatar200")
                        .into(leftTextHolder.civ);
                leftTextHolder.civ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserPageActivity.class);
                        // Passes the tapped row's member_id instead of the is_master flag used on
                        // the user's own side.
                        intent.putExtra("member_id", data.get(position).getMember_id());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 2002:
                LeftImageViewHolder leftImageHolder = (LeftImageViewHolder) holder;
                // Removes every "img[" and every "]" from the content and appends "-match400". For
                // example, content img[x.png] becomes IMG_HOST + "x.png-match400", and the viewer
                // receives this same url.
                String url = MyApplication.IMG_HOST + data.get(position).getContent().replace("img[", "").replace("]", "") + "-match400";
                Glide.with(mContext)
                        .load(url)
                        .into(leftImageHolder.imageView);
                leftImageHolder.tvTime.setText(TimeUtil.timestampToString(String.valueOf(data.get(position).getTimestamp() / 1000)));
                Glide.with(mContext)
                        .load(MyApplication.IMG_HOST + to_avatar + "-avatar200")
                        .into(leftImageHolder.civ);
                leftImageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CheckPictureActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    }
                });
                leftImageHolder.civ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserPageActivity.class);
                        intent.putExtra("member_id", data.get(position).getMember_id());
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
        //mine 1为右边，其他为左边
        if (data.get(position).getMine() == 1) {
            // Any content_type other than MSG_CONTENT_TYPE_TEXT becomes a picture row, so on the
            // own side its content is loaded as a local file path.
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
     * Views are looked up by id once per holder. Left and right layouts use different ids, while
     * both picture layouts share riv_photo.
     */
    class LeftTextViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent, tvTime;
        CircleImageView civ;

        public LeftTextViewHolder(View itemView) {
            super(itemView);
            // Replaces the adapter's mContext with the inflated view's context, which binds and
            // click handlers use from then on.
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
