/*
 * Shows one comment with its reply thread: the header comes from intent extras, and the first rows
 * come from the "replyList" extra. More pages are fetched from the server when the user pulls up
 * to load more. getCommentDetail and comment share currentPage and isRefresh. A load-more request
 * appends, though page 1 first replaces the passed-in rows, while a successful post resets to page
 * 0 and sets isRefresh so the next fetch rebuilds the list and the reply count. CommentAdapter
 * renders each ReplyListModel, coloring the author's nickname on top-level rows and the replied-to
 * nickname on nested rows.
 */
package com.solvovia.xs.view.activity.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.MatchCommentModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.ReplyListModel;
import com.solvovia.xs.view.activity.base.BaseActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cir_photo)
    CircleImageView cirPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_reply)
    RecyclerView rvReply;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.et_comment)
    EditText etComment;
    /**
     * The adapter is constructed with this same list object, so clearing or adding here followed
     * by notifyDataSetChanged is what the screen shows.
     */
    private List<ReplyListModel> matchCommentModelList;
    private CommentAdapter mAdapter;


    /**
     * id is the thread's root comment from the "reply_id" extra (-1 when absent), matchId comes
     * from "match_id", and replyId is set to id just before each post.
     */
    private int id, matchId, replyId;
    private String name;
    /**
     * Last page number requested; it starts at 0 and getCommentDetail pre-increments it, so the
     * first request asks for page 1.
     */
    private int currentPage;

    /**
     * Cleared by each load-more and set again only after a successful post; it selects the branch
     * in onSuccess that clears the list and updates the title.
     */
    private boolean isRefresh = true;

    @Override
    public void init() {
        matchCommentModelList = new ArrayList<>();
        // The intent's reply list becomes the adapter's backing list, and later pages clear and
        // append to it in place.
        matchCommentModelList = (List<ReplyListModel>) getIntent().getSerializableExtra("replyList");
        currentPage = 0;

        Glide.with(this)
                .load(getIntent().getStringExtra("image") + "-avatar200")
                .into(cirPhoto);
        // The nickname is also kept in name and handed to the adapter.
        tvName.setText(name = getIntent().getStringExtra("name"));
        tvTime.setText(getIntent().getStringExtra("time"));
        tvContent.setText(getIntent().getStringExtra("content"));

        mAdapter = new CommentAdapter(CommentDetailActivity.this, matchCommentModelList, name);
        id = getIntent().getIntExtra("reply_id", -1);
        matchId = getIntent().getIntExtra("match_id", -1);

        rvReply.setLayoutManager(new LinearLayoutManager(CommentDetailActivity.this));
        rvReply.setAdapter(mAdapter);

        // Pull-to-refresh is off, so only load-more at the bottom triggers fetches, and each one
        // is marked as an append by clearing isRefresh first.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                getCommentDetail();
            }
        });

        //发表评论
        etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action posts; other actions return false so the editor
                // handles them itself. Blank or whitespace-only input shows a toast and is
                // consumed without a request.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    final String content = etComment.getText().toString().trim();
                    if (StringUtil.isEmpty(content)) {
                        ToastUtil.show("评论不能为空");
                        return true;
                    }
                    // Every post from this screen replies to the root comment, not to an
                    // individual row.
                    replyId = id;
                    comment(replyId, content);
                    return true;
                }
                return false;
            }
        });


    }

    public void exit(View view) {
        finish();
    }

    //获取评论详情
    private void getCommentDetail() {
        // Asks for the next page of the thread under id within matchId. The 20 here matches the
        // size checks below, which treat a page with fewer than 20 rows as the last. Example:
        // after page 1 returned 20 rows the next load-more sends page 2, and if that returns 7
        // rows load-more is turned off.
        HttpClient.getInstance().match_comment_get(20, id + "", matchId, "", ++currentPage, new NormalHttpCallBack<ResponseModel<PageData<MatchCommentModel>>>() {
            @Override
            public void onSuccess(ResponseModel<PageData<MatchCommentModel>> model) {
                if (isRefresh) {
                    matchCommentModelList.clear();
                    // The reply total is written only on this path, so the title shows it after a
                    // post but not after a plain load-more.
                    tvTitle.setText(model.getData().getTotal() + "条回复");
                    if (model.getData().getData().size() < 20)
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    else
                        smartRefresh.resetNoMoreData();
                    smartRefresh.finishRefresh(500);

                } else {
                    // Page 1 replaces the replies that were passed in when the screen opened.
                    if (currentPage == 1)
                        matchCommentModelList.clear();
                    if (model.getData().getData().size() < 20)
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    smartRefresh.finishLoadMore(500);
                }

                // The thread's rows arrive as comments; the list holds them as replies.
                Gson gson = new Gson();
                // Each row is serialized to JSON and parsed back as ReplyListModel, so fields
                // carry over by matching JSON names and any the target class lacks are dropped.
                for (MatchCommentModel reply : model.getData().getData()) {
                    matchCommentModelList.add(gson.fromJson(gson.toJson(reply), ReplyListModel.class));
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(String errorMsg) {
                // Undoes the pre-increment so the next load-more retries the same page.
                currentPage--;
                smartRefresh.finishLoadMore(false);
                UserUtil.fail(CommentDetailActivity.this, errorMsg);
            }

            @Override
            public void onStart() {

            }
        });
    }

    //发表评论
    private void comment(int repid, String content) {
        // On success the input is cleared and the thread reloads from page 1 with isRefresh set,
        // so the new reply appears and the count updates; on failure the typed text stays in the
        // box.
        HttpClient.getInstance().match_comment(matchId, repid, null, content, 0, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> model) {
                etComment.setText("");
                ToastUtil.show("评论成功");
                // Resetting to 0 makes the pre-increment in getCommentDetail request page 1.
                currentPage = 0;
                isRefresh = true;
                getCommentDetail();
                hideKeyboard(etComment);
            }

            @Override
            public void onFail(String errorMsg) {
                hideKeyboard(etComment);
                UserUtil.fail(CommentDetailActivity.this, errorMsg);
            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * 隐藏键盘
     *
     * @param v 获取焦点的view
     */
    public void hideKeyboard(View v) {
        // The service is looked up through the view's context, and the null check skips hiding
        // when no input manager is returned.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_comment_detail;
    }

    /**
     * Binds rows straight from the list it is given, so the activity's changes show after a
     * notify; its item-click listener is only called for taps on a row's content text.
     */
    static class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> implements View.OnClickListener {
        private List<ReplyListModel> data = new ArrayList<>();
        private Context mContext;
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;
        private String name;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_time, tv_content;
            CircleImageView photo;

            public MyViewHolder(View view) {
                super(view);
                // The row is inflated without a parent, so it gets explicit params here: full
                // width and the height of its content.
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                // Each new holder replaces mContext with its view's context, which the bind step
                // uses for Glide and for starting the profile screen.
                mContext = view.getContext();


                tv_name = view.findViewById(R.id.tv_name);
                tv_time = view.findViewById(R.id.tv_time);
                tv_content = view.findViewById(R.id.tv_content);
                photo = view.findViewById(R.id.cir_photo);
            }
        }


        public CommentAdapter(Context mContext, List<ReplyListModel> data, String name) {
            this.mContext = mContext;
            this.data = data;
            this.name = name;
        }

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_comment_detail, null);
            MyViewHolder viewHolder = new MyViewHolder(itemView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

            Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position).getImage() + "-avatar200").into(holder.photo);
            holder.tv_name.setText(data.get(position).getNickname());
            holder.tv_time.setText(data.get(position).getCreate_time());


            //一级评论
            if (data.get(position).getReply_id() == 0) {
                SpannableString spannableString = new SpannableString(data.get(position).getNickname() + ":" + data.get(position).getContent());
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#919298")),
                        0, data.get(position).getNickname().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.tv_content.setText(spannableString);


            }
            //二级评论
            else {
                SpannableString spannableString;
                // With a reply_member_id of 0 the content shows as is; otherwise it is prefixed
                // with a two-character label and the replied-to nickname, and the span starts at 2
                // to skip that label. Example: reply nickname "Bo" colors 2 to 4.
                if (data.get(position).getReply_member_id() == 0) {
                    spannableString = new SpannableString(data.get(position).getContent());
                }
                //回复人为用户
                else {
                    spannableString = new SpannableString("回复" + data.get(position).getReply_nickname() + ":" + data.get(position).getContent());
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c6ab9")),
                            2, data.get(position).getReply_nickname().length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                holder.tv_content.setText(spannableString);
            }

            // Tapping the avatar opens UserPageActivity for the row's member_id.
            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserPageActivity.class);
                    intent.putExtra("member_id", data.get(position).getMember_id());
                    mContext.startActivity(intent);


                }
            });


            // The tag carries the bound position so the single shared onClick knows which row was
            // tapped.
            holder.tv_content.setTag(position);
            holder.tv_content.setOnClickListener(this);

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public interface OnRecyclerViewItemClickListener {
            void onClick(View v, String name, int position);
        }

        public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Reads the row position back from the tag; the listener gets "comment" and that
            // position only when one has been set and the view is tv_content.
            int pos = (int) v.getTag();
            if (mOnItemClickListener != null) {
                switch (v.getId()) {
                    case R.id.tv_content:
                        mOnItemClickListener.onClick(v, "comment", pos);
                        break;
                }
            }

        }
    }

}
