/*
 * Binds a feed of posts into RecyclerView rows: author avatar, name and sign, text, publish time,
 * like, collect, comment and forward counts, and an image grid. Each row picks one of three view
 * types from its image count, and that type chooses a nested 2-column or 3-column picture adapter.
 * Likes are sent to the server directly and the row is patched when the reply arrives. Content,
 * comment, collect and forward taps go through this adapter's own onClick, which reads the row
 * position from the view tag and forwards it to a registered listener. Long-pressing the text
 * opens a shared dialog that copies that row's content.
 */
package com.solvovia.xs.view.adapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.dialog.DeleteDialog;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.app.widget.imageview.RoundImageView;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.MatchFolderModel;
import com.solvovia.xs.model.find.FollowModel;
import com.solvovia.xs.view.activity.LoginActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for several row views; each such view has its row position stored as
 * an Integer tag during binding.
 */
public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.MyVewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Overwritten with the group id of whichever row was bound most recently.
     */
    private int group_id = -1;
    private List<FollowModel> data;
    private List<MatchFolderModel> matchFolderModelList;
    private RelativeLayout.LayoutParams params;
    /**
     * Static, so these sizes are shared by every instance and are recomputed from the screen on
     * each onCreateViewHolder.
     */
    private static int WidthSize;
    private static int dialogWidth;
    private static int dialogHeight;
    /**
     * View type codes returned by getItemViewType; the switch in onBindViewHolder matches on the
     * literal values 111 and 222, so those cases must change if these do.
     */
    private static int PICTURE_MODEL_3TO9 = 222; // 3-9图
    private static int PICTURE_MODEL_12 = 111;  // 1-2图
    private static int TEXT_MODEL = 333;  // 文字
    private int currentIndex;
    /**
     * Position of the row whose text was last long-pressed; the copy button in the dialog reads
     * the content at this index.
     */
    private int index;
    /**
     * Rebuilt by initCopy on every onCreateViewHolder, so the long-press handler always shows the
     * most recently built dialog.
     */
    private Dialog copyTextDialog;

    public FollowAdapter(Context context, List<FollowModel> data) {
        this.mContext = context;
        this.data = data;
    }

    @NonNull
    @Override
    public MyVewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the root's layout_* attributes from the XML are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_follow_fragment, null);
        MyVewHolder holder = new MyVewHolder(view);
        matchFolderModelList = new ArrayList<>();
        WidthSize = ViewUtil.getScreenWidth(mContext);
        // Example: a 1080 px wide screen at density 3 makes 70 dp 210 px, so dialogWidth is 870.
        dialogWidth = WidthSize - ViewUtil.dip2px(mContext, 56 + 14);
        dialogHeight = ViewUtil.getScreenHeight(mContext) / 2;
        // The dialog must exist before any row is bound, because the long-press handler calls
        // show() on it.
        initCopy();
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyVewHolder holder, final int position) {
        group_id = data.get(position).getGroup_id();
        // 显示用户信息
        holder.tv_name.setText(data.get(position).getNickname());
        holder.tv_sign.setText(data.get(position).getSign());
        // 显示内容
        if (data.get(position).getContent().length() > 0) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(data.get(position).getContent());
        } else {
            holder.tv_content.setVisibility(View.GONE);
        }
        // 显示喜欢收藏评论转发按钮
        holder.tv_like.setText(data.get(position).getMatch_like_qty() + "");
        holder.tv_collect.setText(data.get(position).getMatch_collect_qty() + "");
        holder.tv_comment.setText(data.get(position).getComment_qty() + "");
        holder.tv_forword.setText(data.get(position).getMatch_forward_qty() + "");
        //显示发布时间
        holder.tv_time.setText(TimeUtil.stringToString(data.get(position).getCreate_time()));
        //缩略图显示
        holder.civ_headportrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The avatar URL is the image host, the member's image key and a fixed suffix joined
        // together.
        Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position).getMember_image() + "-avatar200").into(holder.civ_headportrait);
        // 显示图像
        //根据ViewType判断应该使用哪个ViewHolder
        switch (holder.getItemViewType()) {
            case 111:   //1-2图模式
                // Both cases build a fresh layout manager and adapter on every bind, so a recycled
                // holder always shows the images of the row it is now bound to.
                holder.rv_picture.setLayoutManager(new GridLayoutManager(mContext, 2));
                holder.rv_picture.setAdapter(new Picture12Adapter(mContext, data.get(position).getImages(), data.get(position).getMatch_id()));
                break;
            case 222:   //3-9图模式
                holder.rv_picture.setLayoutManager(new GridLayoutManager(mContext, 3));
                holder.rv_picture.setAdapter(new Picture3To9Adapter(mContext, data.get(position).getImages(), data.get(position).getMatch_id()));
                break;
        }
        //点击内容显示全文
        holder.tv_content.setTag(position);
        holder.tv_content.setOnClickListener(this);

        //点击昵称跳转用户主页
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtil.getUserInfo() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    ToastUtil.show("请重新登录");
                    return;
                }
                // Compares the post's author id with the logged-in user's id.
                if (data.get(position).getMember_id() != UserUtil.getUserInfo().getId()) {//非本人
                    Intent intent = new Intent(mContext, UserPageActivity.class);
                    intent.putExtra("member_id", data.get(position).getMember_id());
                    mContext.startActivity(intent);
                }
            }
        });
        //点击头像跳转用户主页
        holder.civ_headportrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserUtil.getUserInfo() == null) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    ToastUtil.show("请重新登录");
                    return;
                }
                if (data.get(position).getMember_id() != UserUtil.getUserInfo().getId()) {//非本人
                    Intent intent = new Intent(mContext, UserPageActivity.class);
                    intent.putExtra("member_id", data.get(position).getMember_id());
                    mContext.startActivity(intent);
                }
            }
        });

        // 点赞半透明或亮
        if (data.get(position).getIs_like() == 1) {
            holder.iv_like.setImageResource(R.mipmap.ic_like_default);
        } else {
            holder.iv_like.setImageResource(R.mipmap.img_like1);
        }
        // 收藏半透明或亮
        if (data.get(position).getIs_collect() == 1) {
            holder.iv_collect.setImageResource(R.mipmap.ic_collection_default);
        } else {
            holder.iv_collect.setImageResource(R.mipmap.img_collection1);
        }

        // 评论深色或浅色
        if (data.get(position).getComment_qty() > 0) {
            holder.iv_comment.setImageResource(R.mipmap.img_comment);
        } else {
            holder.iv_comment.setImageResource(R.mipmap.img_comment1);
        }
        // Liking goes straight to the server instead of through the shared onClick, and the local
        // state is changed only after a successful reply.
        holder.lay_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is captured at tap time, so a refresh before the reply cannot
                // redirect it to another post.
                final FollowModel item = data.get(position);
                // Every successful reply flips the local flag, whatever the reply holds. Example:
                // is_like 0 with 5 likes becomes is_like 1 with 6 likes and the "liked" toast;
                // tapping again gives 0 and 5.
                HttpClient.getInstance().match_like(item.getMatch_id(), new NormalHttpCallBack<ResponseModel<Void>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseModel<Void> model) {
                        //状态改变
                        item.setIs_like(item.getIs_like() == 1 ? 0 : 1);
                        int count = item.getMatch_like_qty();
                        //红色和半透明
                        if (item.getIs_like() == 1) { //已喜欢
                            item.setMatch_like_qty(count + 1);
                            // The holder may have been recycled for another row while the request
                            // was running, so the views are updated only if it still sits at this
                            // item's index. The model is updated either way, so the next bind
                            // shows the new values.
                            if (holder.getAdapterPosition() == data.indexOf(item)) {
                                holder.tv_like.setText(item.getMatch_like_qty() + "");
                                holder.iv_like.setImageResource(R.mipmap.ic_like_default);
                            }
                            ToastUtil.show("已喜欢");
                        } else {
                            item.setMatch_like_qty(count - 1);
                            if (holder.getAdapterPosition() == data.indexOf(item)) {
                                holder.tv_like.setText(item.getMatch_like_qty() + "");
                                holder.iv_like.setImageResource(R.mipmap.img_like1);
                            }
                            ToastUtil.show("取消喜欢");
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Failures are passed to UserUtil.fail with the server message, and the
                        // like state stays unchanged.
                        UserUtil.fail(mContext, message);
                    }

                });
            }
        });

        // 评论
        holder.lay_comment.setOnClickListener(this);
        holder.lay_comment.setTag(position);
        //转发
        holder.lay_forword.setTag(position);
        holder.lay_forword.setOnClickListener(this);

        // 收藏
        holder.lay_collect.setOnClickListener(this);
        holder.lay_collect.setTag(position);
        // 长按复制
        holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Records the position captured at bind time so the copy button knows which row's
                // content to put on the clipboard.
                index = position;
                copyTextDialog.show();
                // Returning true consumes the long press, so lifting the finger does not also
                // trigger the normal click on tv_content.
                return true;
            }
        });
    }

    /**
     * 初始化复制文字的Dialog
     */
    private void initCopy() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_text_copy, null);
        // The dialog is cancelable, so a back press or an outside tap closes it without copying
        // anything.
        copyTextDialog = new DeleteDialog(mContext, 0, 0, view, R.style.DialogTheme);
        copyTextDialog.setCancelable(true);
        TextView tv_copy = view.findViewById(R.id.tv_copy);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the application context to look up the clipboard service.
                ClipboardManager cmb = (ClipboardManager) mContext.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the plain text of the row at index, which the last long-press set.
                cmb.setPrimaryClip(ClipData.newPlainText("text", data.get(index).getContent()));
                copyTextDialog.dismiss();
                ToastUtil.show("复制成功");
            }
        });
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyTextDialog.dismiss();
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // A null image list counts as 0. Example: 0 images gives 333 (text), 1 or 2 give 111, and
        // 5 give 222.
        int imagesSize = data.get(position).getImages() == null ? 0 : data.get(position).getImages().size();
        if (imagesSize < 1) {
            return TEXT_MODEL; //根据字段来判断用什么类型的ViewHolder
        } else if (imagesSize < 3) {
            return PICTURE_MODEL_12;
        } else {
            return PICTURE_MODEL_3TO9;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of throwing.
        return data == null ? 0 : data.size();
    }

    /**
     * Holds one feed row's views, which onBindViewHolder fills.
     */
    class MyVewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem, lay_go;
        TextView tv_name, tv_sign, tv_like, tv_collect, tv_comment, tv_forword, tv_content, tv_time;
        CircleImageView civ_headportrait;
        RecyclerView rv_picture;
        ImageView iv_like, iv_collect, iv_comment;
        LinearLayout lay_like, lay_collect, lay_comment, lay_forword;

        public MyVewHolder(View view) {
            super(view);
            // Replaces the adapter's mContext with the context of the inflated view, so later
            // Glide loads and intents use that context.
            mContext = view.getContext();
            llItem = view.findViewById(R.id.follow_lay);
            lay_go = view.findViewById(R.id.lay_go);
            tv_name = view.findViewById(R.id.follow_tv_name);
            tv_sign = view.findViewById(R.id.follow_tv_sign);
            tv_like = view.findViewById(R.id.follow_tv_like);
            tv_collect = view.findViewById(R.id.follow_tv_collect);
            tv_comment = view.findViewById(R.id.follow_tv_comment);
            tv_forword = view.findViewById(R.id.follow_tv_forword);
            tv_content = view.findViewById(R.id.follow_tv_content);
            tv_time = view.findViewById(R.id.follow_tv_time);
            civ_headportrait = view.findViewById(R.id.follow_civ_headportrait);
            rv_picture = view.findViewById(R.id.follow_rv_picture);
            iv_like = view.findViewById(R.id.iv_like);
            iv_collect = view.findViewById(R.id.iv_collection);
            iv_comment = view.findViewById(R.id.iv_comment);
            lay_like = view.findViewById(R.id.fragment_follow_lay_like);
            lay_collect = view.findViewById(R.id.fragment_follow_lay_collection);
            lay_comment = view.findViewById(R.id.fragment_follow_lay_comment);
            lay_forword = view.findViewById(R.id.fragment_follow_lay_forward);
        }
    }

    /**
     * 3-9图模式的Adapter
     */
    static class Picture3To9Adapter extends RecyclerView.Adapter<Picture3To9Adapter.VewHolder> {
        /**
         * Image keys for one post, shown three per row; only used when the post has at least three
         * images, so the list is non-null and non-empty.
         */
        private List<String> data;
        private Context mContext;
        /**
         * Static and shared by every instance; each constructor call recomputes it from the
         * current screen width.
         */
        private static int PicSize;
        private int matchId = -1;

        public Picture3To9Adapter(Context mContext, List<String> data, int matchId) {
            this.mContext = mContext;
            this.matchId = matchId;
            this.data = data;
            // Screen width minus 86 dp, split into three columns. Example: 1080 px at density 3
            // gives (1080 - 258) / 3 = 274.
            PicSize = (ViewUtil.getScreenWidth(this.mContext) - ViewUtil.dip2px(this.mContext, 86)) / 3;
        }

        @NonNull
        @Override
        public VewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reclclerview_item_follow_of_images, parent, false);
            return new VewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VewHolder holder, final int position) {
            holder.llImages.setLayoutParams(new LinearLayout.LayoutParams(
                    PicSize, (PicSize / 4) * 4));
            // Builds the image URL from the host, the image key and a fixed suffix.
            Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position) + "-match536").into(holder.roundImageView);
            holder.llImages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the post's detail screen with the match id and the position of the
                    // tapped image.
                    Intent intent = new Intent(mContext, MatchDetailsActivity.class);
                    intent.putExtra("match_id", matchId);
                    intent.putExtra("index", position);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        static class VewHolder extends RecyclerView.ViewHolder {
            RoundImageView roundImageView;
            LinearLayout llImages;

            VewHolder(View view) {
                super(view);
                roundImageView = view.findViewById(R.id.follow_riv_images);
                llImages = view.findViewById(R.id.follow_lay_images);
            }
        }
    }

    /**
     * 1-2图模式的Adapter
     */
    static class Picture12Adapter extends RecyclerView.Adapter<Picture12Adapter.VewHolder> {
        /**
         * Image keys for a post with one or two images, shown two per row.
         */
        private List<String> data;
        private Context mContext;
        private static int PicSize;
        private int matchId = -1;

        public Picture12Adapter(Context mContext, List<String> data, int matchId) {
            this.mContext = mContext;
            this.matchId = matchId;
            this.data = data;
            // Two columns from the same 86 dp margin. Example: 1080 px at density 3 gives (1080 -
            // 258) / 2 = 411.
            PicSize = (ViewUtil.getScreenWidth(this.mContext) - ViewUtil.dip2px(this.mContext, 86)) / 2;
        }

        @NonNull
        @Override
        public VewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reclclerview_item_follow_of_images, parent, false);
            return new VewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VewHolder holder, final int position) {
            holder.llImages.setLayoutParams(new LinearLayout.LayoutParams(
                    PicSize, (PicSize / 3) * 4));
            Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position) + "-match536").into(holder.roundImageView);
            holder.llImages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MatchDetailsActivity.class);
                    intent.putExtra("match_id", matchId);
                    intent.putExtra("index", position);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        static class VewHolder extends RecyclerView.ViewHolder {
            RoundImageView roundImageView;
            LinearLayout llImages;

            public VewHolder(View view) {
                super(view);
                roundImageView = view.findViewById(R.id.follow_riv_images);
                llImages = view.findViewById(R.id.follow_lay_images);
            }
        }
    }

    /**
     * Stays null until setOnItemClickListener is called; until then, shared clicks are ignored.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    // define interface
    public static interface OnRecyclerViewItemClickListener {
        void onClick(View view, ViewName viewName, int position);
    }

    public static enum ViewName {
        CONTETNT, LIKE, COLLECT, COMMENT, FORWORD
    }

    // setter

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Every view routed here has an Integer position tag from onBindViewHolder, and the cast
        // unboxes it.
        int pos = (int) view.getTag();
        if (mOnItemClickListener != null) {
            // The view id selects which ViewName is reported along with the position.
            switch (view.getId()) {
                //点赞
                case R.id.fragment_follow_lay_like:
                    mOnItemClickListener.onClick(view, ViewName.LIKE, pos);
                    break;
                //评论
                case R.id.fragment_follow_lay_comment:
                    mOnItemClickListener.onClick(view, ViewName.COMMENT, pos);
                    break;
                //收藏
                case R.id.fragment_follow_lay_collection:
                    mOnItemClickListener.onClick(view, ViewName.COLLECT, pos);
                    break;
                //转发
                case R.id.fragment_follow_lay_forward:
                    mOnItemClickListener.onClick(view, ViewName.FORWORD, pos);
                    break;
                //完整内容
                case R.id.follow_tv_content:
                    mOnItemClickListener.onClick(view, ViewName.CONTETNT, pos);
                    break;
                default:
                    break;
            }
        }
    }
}
