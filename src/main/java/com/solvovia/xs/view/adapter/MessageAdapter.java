/*
 * Renders a message list in a RecyclerView whose view type is each message's numeric type.
 * onBindViewHolder sets the unread dot, then switches on that type. Types 1–4 and 6 show sender,
 * text and match picture when match_id is present. Otherwise bindWithoutMatch fills a reduced row.
 * Type 5 is a follow notice with a follow-state button, and type 7 shows a rank badge over the
 * match picture. Almost every tap first calls set_read, which clears the global new-message flag
 * and sends a read request, and then opens an activity. Taps on the follow button are also
 * forwarded to the listener registered through setOnItemClickListener.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.TimeUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.app.widget.imageview.RoundImageView;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.MessageModel;
import com.solvovia.xs.view.activity.mine.FollowMineActivity;
import com.solvovia.xs.view.activity.mine.RankingActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * Set by MyViewHolder's constructor, since the constructor takes no context. All Glide calls
     * and intents use it, so it must not be read before a holder exists.
     */
    private Context mContext;
    /**
     * Replaced by the constructor's list. Positions used in binding and clicks index into that
     * list.
     */
    private List<MessageModel> data = new ArrayList<MessageModel>();

    public MessageAdapter(List<MessageModel> data) {
        this.data = data;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_message, null);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Only is_read == 1 hides the dot. Any other value, 0 included, shows it.
        if (data.get(position).getIs_read() == 1) {
            holder.iv_unread.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_unread.setVisibility(View.VISIBLE);
        }
        // The view type is the message's getType(), set through getItemViewType at the end of the
        // adapter.
        int viewType = holder.getItemViewType();
        // The reduced binding applies to types 1, 2, 3, 4 and 6 whose data has a null match_id.
        // For example, type 3 with a null match_id is bound here, and then case 3 below skips its
        // block. Type 5 never enters, because it has its own binding that does not depend on
        // match_id. getData() must be non-null for these types.
        if (viewType >= 1 && viewType <= 6 && viewType != 5 && data.get(position).getData().getMatch_id() == null) {
            bindWithoutMatch(holder, data.get(position));
        }
        // Types outside 1–7 get only the unread dot set above.
        switch (holder.getItemViewType()) {
            case 1:
                // These rows are filled only when match_id is non-null. With a null match_id, the
                // row was already bound by bindWithoutMatch before the switch.
                if (data.get(position).getData().getMatch_id() != null) {
                    // Content text is shown only when non-empty, and GONE otherwise, so an empty
                    // comment takes no space.
                    if (!StringUtil.isEmpty(data.get(position).getData().getContent())) {
                        holder.tv_content.setText(data.get(position).getData().getContent());
                        holder.tv_content.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_content.setVisibility(View.GONE);
                    }
                    holder.tv_desc.setText(data.get(position).getDesc());
                    holder.tv_name.setText(data.get(position).getFrom_member_name());
                    holder.tv_time.setText(TimeUtil.stringToString(data.get(position).getUpdate_time()));
                    // The avatar uses "-avatar200" and the match picture uses "-match536", both
                    // appended to IMG_HOST plus the stored path.
                    Glide.with(mContext)
                            .load(MyApplication.IMG_HOST + data.get(position).getFrom_member_image() + "-avatar200")
                            .into(holder.civ);
                    Glide.with(mContext)
                            .load(MyApplication.IMG_HOST + data.get(position).getData().getMatch_image() + "-match536")
                            .into(holder.riv);
                    // Visibility is reset on every bind because a recycled holder of this type may
                    // last have been bound by bindWithoutMatch, which hid the avatar and picture.
                    holder.iv_rank.setVisibility(View.GONE);
                    holder.civ.setVisibility(View.VISIBLE);
                    holder.riv.setVisibility(View.VISIBLE);
                    holder.tv_follow.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            set_read(position);
                            Intent intent = new Intent(mContext, MatchDetailsActivity.class);
                            // match_id is a string that must parse as an int, or parseInt throws
                            // on tap.
                            intent.putExtra("match_id", Integer.parseInt(data.get(position).getData().getMatch_id()));
                            if (holder.getItemViewType() == 1) {
                                // Type 1 rows pass is_show_comment true to the details screen.
                                intent.putExtra("is_show_comment", true);
                            }
                            mContext.startActivity(intent);
                        }
                    });
                    // A tap on the avatar opens the sender's page instead of the match, after
                    // marking the message read.
                    holder.civ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            set_read(position);
                            Intent intent = new Intent(mContext, UserPageActivity.class);
                            intent.putExtra("member_id", data.get(position).getFrom_member_id());
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
            case 2:
                // Type 2 binds exactly as type 1, including the is_show_comment extra.
                if (data.get(position).getData().getMatch_id() != null) {
                    if (!StringUtil.isEmpty(data.get(position).getData().getContent())) {
                        holder.tv_content.setText(data.get(position).getData().getContent());
                        holder.tv_content.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_content.setVisibility(View.GONE);
                    }
                    holder.tv_desc.setText(data.get(position).getDesc());
                    holder.tv_name.setText(data.get(position).getFrom_member_name());
                    holder.tv_time.setText(TimeUtil.stringToString(data.get(position).getUpdate_time()));
                    Glide.with(mContext)
                            .load(MyApplication.IMG_HOST + data.get(position).getFrom_member_image() + "-avatar200")
                            .into(holder.civ);
                    Glide.with(mContext)
                            .load(MyApplication.IMG_HOST + data.get(position).getData().getMatch_image() + "-match536")
                            .into(holder.riv);
                    holder.iv_rank.setVisibility(View.GONE);
                    holder.civ.setVisibility(View.VISIBLE);
                    holder.riv.setVisibility(View.VISIBLE);
                    holder.tv_follow.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            set_read(position);
                            Intent intent = new Intent(mContext, MatchDetailsActivity.class);
                            intent.putExtra("match_id", Integer.parseInt(data.get(position).getData().getMatch_id()));
                            if (holder.getItemViewType() == 2) {
                                intent.putExtra("is_show_comment", true);
                            }
                            mContext.startActivity(intent);
                        }
                    });
                    holder.civ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            set_read(position);
                            Intent intent = new Intent(mContext, UserPageActivity.class);
                            intent.putExtra("member_id", data.get(position).getFrom_member_id());
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
            case 3:
                // Type 3 binds like types 1 and 2 but opens match details without the
                // is_show_comment extra.
                if (data.get(position).getData().getMatch_id() != null) {
                    if (!StringUtil.isEmpty(data.get(position).getData().getContent())) {
                        holder.tv_content.setText(data.get(position).getData().getContent());
                        holder.tv_content.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_content.setVisibility(View.GONE);
                    }
                    holder.tv_desc.setText(data.get(position).getDesc());
                    holder.tv_name.setText(data.get(position).getFrom_member_name());
                    holder.tv_time.setText(TimeUtil.stringToString(data.get(position).getUpdate_time()));
                    Glide.with(mContext)
                            .load(MyApplication.IMG_HOST + data.get(position).getFrom_member_image() + "-avatar200")
                            .into(holder.civ);
                    Glide.with(mContext)
                            .load(MyApplication.IMG_HOST + data.get(position).getData().getMatch_image() + "-match536")
                            .into(holder.riv);
                    holder.iv_rank.setVisibility(View.GONE);
                    holder.civ.setVisibility(View.VISIBLE);
                    holder.riv.setVisibility(View.VISIBLE);
                    holder.tv_follow.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            set_read(position);
                            Intent intent = new Intent(mContext, MatchDetailsActivity.class);
                            intent.putExtra("match_id", Integer.parseInt(data.get(position).getData().getMatch_id()));
                            mContext.startActivity(intent);
                        }
                    });
                    holder.civ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            set_read(position);
                            Intent intent = new Intent(mContext, UserPageActivity.class);
                            intent.putExtra("member_id", data.get(position).getFrom_member_id());
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
            case 4:
                // Type 4 is bound and navigates the same way as type 3.
                if (data.get(position).getData().getMatch_id() != null) {
                    if (!StringUtil.isEmpty(data.get(position).getData().getContent())) {
                        holder.tv_content.setText(data.get(position).getData().getContent());
                        holder.tv_content.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_content.setVisibility(View.GONE);
                    }
                    holder.tv_desc.setText(data.get(position).getDesc());
                    holder.tv_name.setText(data.get(position).getFrom_member_name());
                    holder.tv_time.setText(TimeUtil.stringToString(data.get(position).getUpdate_time()));
                    Glide.with(mContext)
                            .load(MyApplication.IMG_HOST + data.get(position).getFrom_member_image() + "-avatar200")
                            .into(holder.civ);
                    Glide.with(mContext)
                            .load(MyApplication.IMG_HOST + data.get(position).getData().getMatch_image() + "-match536")
                            .into(holder.riv);
                    holder.iv_rank.setVisibility(View.GONE);
                    holder.civ.setVisibility(View.VISIBLE);
                    holder.riv.setVisibility(View.VISIBLE);
                    holder.tv_follow.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            set_read(position);
                            Intent intent = new Intent(mContext, MatchDetailsActivity.class);
                            intent.putExtra("match_id", Integer.parseInt(data.get(position).getData().getMatch_id()));
                            mContext.startActivity(intent);
                        }
                    });
                    holder.civ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            set_read(position);
                            Intent intent = new Intent(mContext, UserPageActivity.class);
                            intent.putExtra("member_id", data.get(position).getFrom_member_id());
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
            case 5:
                // Type 5 is bound whether match_id is present or not, because bindWithoutMatch
                // excludes this type.
                Glide.with(mContext)
                        .load(MyApplication.IMG_HOST + data.get(position).getFrom_member_image() + "-avatar200")
                        .into(holder.civ);
                holder.tv_desc.setText(data.get(position).getDesc());
                holder.tv_time.setText(TimeUtil.stringToString(data.get(position).getUpdate_time()));
                holder.iv_rank.setVisibility(View.GONE);
                holder.civ.setVisibility(View.VISIBLE);
                holder.riv.setVisibility(View.GONE);
                holder.tv_follow.setVisibility(View.VISIBLE);
                // is_follow 0 shows the yellow follow label. Otherwise the button is grey and
                // been_follow chooses between the followed and mutual labels, for example 1 and 1
                // gives "相互关注".
                if (data.get(position).getIs_follow() == 0) {
                    holder.tv_follow.setText("关注");
                    holder.tv_follow.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radius_yellow2));
                } else {
                    holder.tv_follow.setBackground(mContext.getResources().getDrawable(R.drawable.shape_radius_gray));
                    if (data.get(position).getBeen_follow() == 0) {
                        holder.tv_follow.setText("已关注");
                    } else {
                        holder.tv_follow.setText("相互关注");
                    }
                }
                // The follow button routes to the adapter's own onClick, which reads the position
                // from the tag set on the next line.
                holder.tv_follow.setOnClickListener(this);
                holder.tv_follow.setTag(position);
                holder.tv_name.setText(data.get(position).getFrom_member_name());
                // Content is set without an emptiness check, and this case leaves tv_content's
                // visibility as it is.
                holder.tv_content.setText(data.get(position).getData().getContent());
                // A row tap on a follow notice opens FollowMineActivity, not the sender's page.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        set_read(position);
                        mContext.startActivity(new Intent(mContext, FollowMineActivity.class));
                    }
                });
                holder.civ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        set_read(position);
                        Intent intent = new Intent(mContext, UserPageActivity.class);
                        intent.putExtra("member_id", data.get(position).getFrom_member_id());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 6:
                // Type 6 is bound and navigates like types 3 and 4.
                if (data.get(position).getData().getMatch_id() != null) {
                    if (!StringUtil.isEmpty(data.get(position).getData().getContent())) {
                        holder.tv_content.setText(data.get(position).getData().getContent());
                        holder.tv_content.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_content.setVisibility(View.GONE);
                    }
                    holder.tv_desc.setText(data.get(position).getDesc());
                    holder.tv_name.setText(data.get(position).getFrom_member_name());
                    holder.tv_time.setText(TimeUtil.stringToString(data.get(position).getUpdate_time()));
                    Glide.with(mContext)
                            .load(MyApplication.IMG_HOST + data.get(position).getFrom_member_image() + "-avatar200")
                            .into(holder.civ);
                    Glide.with(mContext)
                            .load(MyApplication.IMG_HOST + data.get(position).getData().getMatch_image() + "-match536")
                            .into(holder.riv);
                    holder.iv_rank.setVisibility(View.GONE);
                    holder.civ.setVisibility(View.VISIBLE);
                    holder.riv.setVisibility(View.VISIBLE);
                    holder.tv_follow.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            set_read(position);
                            Intent intent = new Intent(mContext, MatchDetailsActivity.class);
                            intent.putExtra("match_id", Integer.parseInt(data.get(position).getData().getMatch_id()));
                            mContext.startActivity(intent);
                        }
                    });
                    holder.civ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            set_read(position);
                            Intent intent = new Intent(mContext, UserPageActivity.class);
                            intent.putExtra("member_id", data.get(position).getFrom_member_id());
                            mContext.startActivity(intent);
                        }
                    });
                }
                break;
            // Type 7 is bound for every match_id value. It hides avatar and name and shows the
            // rank badge plus match picture.
            case 7:
                holder.tv_desc.setText(data.get(position).getDesc());
                holder.tv_time.setText(TimeUtil.stringToString(data.get(position).getUpdate_time()));
                holder.iv_rank.setVisibility(View.VISIBLE);
                // The badge always uses the img_first resource; nothing in the model selects
                // another.
                holder.iv_rank.setImageResource(R.mipmap.img_first);
                holder.civ.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(MyApplication.IMG_HOST + data.get(position).getData().getMatch_image() + "-match536")
                        .into(holder.riv);
                holder.riv.setVisibility(View.VISIBLE);
                holder.tv_follow.setVisibility(View.GONE);
                // The name is hidden, although its text is still set on the next line.
                holder.tv_name.setVisibility(View.GONE);
                holder.tv_name.setText(data.get(position).getFrom_member_name());
                holder.tv_content.setText(data.get(position).getData().getContent());
                holder.tv_content.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        set_read(position);
                        // Both sides of & are evaluated. Navigation to match details needs a
                        // non-null match image and a non-empty match_id; for example, an empty
                        // match_id falls through to the ranking screen.
                        if (data.get(position).getData().getMatch_image() != null & (!StringUtil.isEmpty(data.get(position).getData().getMatch_id()))) {
                            Intent intent = new Intent(mContext, MatchDetailsActivity.class);
                            intent.putExtra("match_id", Integer.parseInt(data.get(position).getData().getMatch_id()));
                            mContext.startActivity(intent);
                        } else {
                            // This fallback opens RankingActivity when the match cannot be
                            // identified.
                            mContext.startActivity(new Intent(mContext, RankingActivity.class));

                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        CircleImageView civ;
        TextView tv_time;
        TextView tv_desc;
        TextView tv_content;
        TextView tv_follow;
        RoundImageView riv;
        ImageView iv_rank;
        ImageView iv_unread;

        public MyViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            tv_name = itemView.findViewById(R.id.tv_name);
            civ = itemView.findViewById(R.id.civ_avatar);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_follow = itemView.findViewById(R.id.tv_follow);
            riv = itemView.findViewById(R.id.riv_match);
            iv_rank = itemView.findViewById(R.id.iv_rank);
            iv_unread = itemView.findViewById(R.id.iv_unread);
        }
    }

    /**
     * Fills the reduced row used when match_id is null: description, sender name and time only,
     * with content, avatar, picture, badge and follow button all hidden.
     */
    private void bindWithoutMatch(MyViewHolder holder, MessageModel msg) {
        holder.tv_desc.setText(msg.getDesc());
        holder.tv_name.setText(msg.getFrom_member_name());
        holder.tv_time.setText(TimeUtil.stringToString(msg.getUpdate_time()));
        holder.tv_content.setVisibility(View.GONE);
        holder.civ.setVisibility(View.GONE);
        holder.riv.setVisibility(View.GONE);
        holder.iv_rank.setVisibility(View.GONE);
        holder.tv_follow.setVisibility(View.GONE);
        // Clearing both listeners stops a recycled holder from keeping click handlers from an
        // earlier bind that would parse a match_id this row does not have.
        holder.itemView.setOnClickListener(null);
        holder.civ.setOnClickListener(null);
    }

    //设置已读
    private void set_read(final int position) {
        // Already-read messages make no request. The model's is_read is not changed here, so the
        // unread dot shows what the list holds until it is replaced.
        if (data.get(position).getIs_read() == 0) {
            // Clears the application-wide new-message flag before the request completes, whatever
            // its outcome.
            MyApplication.NEW_MSG = false;
            // Sends read_put with 0 and the shared callback. Every callback method is empty, so
            // success and failure are both ignored.
            HttpClient.getInstance().read_put(0, new NormalHttpCallBack<ResponseModel<Void>>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseModel<Void> responseModel) {
                }

                @Override
                public void onFail(String message) {
                }

            });
        }
    }

    //点击事件
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //点击事件接口
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the tapped view, FOLLOW and the row position.
         */
        void onClick(View view, ViewName viewName, int position);
    }

    //区分点击事件来源
    public enum ViewName {
        FOLLOW
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag, which only the follow button sets.
        int position = (int) v.getTag();
        if (mOnItemClickListener != null) {
            switch (v.getId()) {
                case R.id.tv_follow:
                    // The message is marked read before the follow tap is forwarded, so the
                    // request goes out even though the listener decides what follow action to
                    // take.
                    set_read(position);
                    mOnItemClickListener.onClick(v, ViewName.FOLLOW, position);
                    break;

            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

}
