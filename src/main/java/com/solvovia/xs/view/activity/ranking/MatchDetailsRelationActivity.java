/*
 * Shows a paged list of the user's followed accounts, lets the user pick one, and returns the pick
 * to the caller as an id plus an "@name " string. init builds the list, wires single-choice
 * selection through the adapter's callback and loads the first page; later pages load as the user
 * pulls up. The adapter and the activity share one data list, and oldSelect and select_id carry
 * the current choice from the click callback to complete. complete refuses any account whose id is
 * already in the "ids" extra.
 */
package com.solvovia.xs.view.activity.ranking;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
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
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.mine.HimFollowModel;
import com.solvovia.xs.view.activity.SwipeActivity;

import java.util.ArrayList;
import java.util.List;

public class MatchDetailsRelationActivity extends SwipeActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_person)
    RecyclerView rvPerson;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private int currentPage = 0;

    private List<HimFollowModel> data;
    private AtSelectAdapter mAdapter;
    private int select_id;
    private ArrayList<Integer> at_ids;

    @Override
    public void init() {

        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
        data = new ArrayList<>();
        at_ids = new ArrayList<>();

        Intent intent = getIntent();
        // The list from the "ids" extra replaces the empty list made above; it is null when the
        // extra is absent, and complete allows for that.
        at_ids = intent.getIntegerArrayListExtra("ids");

        rvPerson.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list, so rows added to data appear after a notify call.
        mAdapter = new AtSelectAdapter(this, data);
        mAdapter.setOnItemClickListener(new AtSelectAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, String type, int position) {
                // Single choice: tapping row 2 first sets oldSelect to 2; tapping row 5 then
                // clears row 2 and marks row 5; tapping row 5 again does nothing, so a pick can be
                // moved but not undone.
                if (oldSelect != -1) {
                    // 如果不是同一个
                    if (oldSelect != position) {
                        data.get(oldSelect).setIs_select(false);
                        oldSelect = position;
                        data.get(position).setIs_select(true);
                        // select_id follows the marked row, since complete reads both it and
                        // oldSelect.
                        select_id = data.get(position).getMember_id();
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // 第一次选择
                    oldSelect = position;
                    data.get(oldSelect).setIs_select(true);
                    select_id = data.get(position).getMember_id();
                    mAdapter.notifyDataSetChanged();
                }

            }
        });
        rvPerson.setAdapter(mAdapter);

        // Pull-to-refresh is off; each pull-up asks for the next page.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFollowList();
            }
        });


        // Loads page 1, because currentPage starts at 0 and is incremented before the request.
        getFollowList();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_match_details_relation;
    }

    private void getFollowList() {
        // The page number advances before the request is sent, and onFail steps it back so the
        // same page is asked for again.
        HttpClient.getInstance().get_minefollow(++currentPage + "", new NormalHttpCallBack<ResponseModel<PageData<HimFollowModel>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<PageData<HimFollowModel>> o) {
                // The null checks guard against the callback running after the bound views have
                // been cleared.
                if (smartRefresh != null)
                    smartRefresh.finishLoadMore();
                data.addAll(o.getData().getData());
                mAdapter.notifyDataSetChanged();
                // A page shorter than 20 is taken as the last one: 13 rows means no more loading
                // is offered, while exactly 20 allows one more request.
                if (o.getData().getData().size() < 20 && smartRefresh != null) {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFail(String msg) {
                if (smartRefresh != null)
                    smartRefresh.finishLoadMore();
                currentPage--;
                UserUtil.fail(MatchDetailsRelationActivity.this, msg);
            }
        });
    }

    /**
     * Index of the marked row in data, or -1 before any pick.
     */
    private int oldSelect = -1;

    /**
     * Closes without setting a result, so the caller sees the default cancelled result.
     */
    public void exit(View view) {
        hideKeyboard(etSearch);
        finish();
    }

    public void complete(View view) {
        boolean is_at = false;
        // 判断是否@过
        if (at_ids != null && at_ids.size() > 0) {
            for (Integer at_id : at_ids) {
                if (at_id == select_id) {
                    is_at = true;
                }
            }
        }
        // With ids [7, 12] and a pick of 12, a toast is shown and the screen stays open.
        if (is_at) {
            ToastUtil.show("该用户已被@，请选择其他用户");
            return;
        }
        // select_id stays 0 until a row is picked, so with no pick the screen closes with the
        // default cancelled result; otherwise it returns the id and, for nickname abc, the text
        // "@abc ".
        if (select_id > 0) {
            Intent intent = new Intent();
            intent.putExtra("id", select_id);
            intent.putExtra("name", "@" + data.get(oldSelect).getNickname() + " ");
            setResult(RESULT_OK, intent);
        }
        hideKeyboard(etSearch);
        finish();
    }

    /**
     * Works from any view in the window, since only its context and window token are used.
     */
    public void hideKeyboard(View view) {
        //获取InputMethodManager对象
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Renders each followed account with avatar, nickname, sign and a select icon, and reports
     * taps on the icon through the listener the activity sets. The adapter itself is the click
     * listener for every row's icon and reads the row index back from the view tag.
     */
    static class AtSelectAdapter extends RecyclerView.Adapter<AtSelectAdapter.MyViewHolder>
            implements View.OnClickListener {

        // 1.定义一个数据集合
        private List<HimFollowModel> data = new ArrayList<>();
        private Context mContext;

        /**
         * 定义内部接口，用于实现item的点击事件监听
         * 目的：将其暴露在外部
         */
        public interface OnRecyclerViewItemClickListener {
            void onClick(View view, String type, int position);
        }

        @Override
        public void onClick(View view) {
            // The tag is the position set in onBindViewHolder; only the iv_select id is
            // dispatched, with type "select".
            int position = (Integer) view.getTag();
            if (mOnItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                switch (view.getId()) {
                case R.id.iv_select:
                    mOnItemClickListener.onClick(view, "select", position);
                    break;
                }
            }
        }

        /**
         * 需要外部访问，所以需要设置set方法，方便调用载入监听
         */
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;

        public void setOnItemClickListener(
                OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        //2.给data赋值
        public AtSelectAdapter(Context context, List<HimFollowModel> data) {
            // Keeps the caller's list itself, not a copy, so the adapter shows whatever changes
            // the activity makes to it.
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            //加载布局条目
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.recyclerview_item_select_at, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {
            // 给条目中的内容进行赋值 i 就是下标
            // 给view设置一个tag

            viewHolder.select.setTag(i);
            //添加相应的监听器
            viewHolder.select.setOnClickListener(this);
            viewHolder.tv_name.setText(data.get(i).getNickname());
            // mContext comes from the view holder constructor, which runs before any bind.
            Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(i).getImage() + "-avatar200").into(viewHolder.civ);

            // A null or empty sign shows the default placeholder text.
            if (data.get(i).getSign() == null || StringUtil.isEmpty(data.get(i).getSign())) {
                viewHolder.tv_desc.setText("这个人很懒，什么都没有留下");
            } else {
                viewHolder.tv_desc.setText(data.get(i).getSign());
            }

            // The icon reflects the model's select flag, which the activity sets before it calls
            // notifyDataSetChanged.
            if (data.get(i).getSelect()) {
                viewHolder.select.setImageResource(R.mipmap.ic_at_select);
            } else {
                viewHolder.select.setImageResource(R.mipmap.ic_at_default);
            }

        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        // 3.定义ViewHolder类 进行findviewbyid
        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView select;
            TextView tv_name, tv_desc;
            CircleImageView civ;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Each new holder resets the adapter's shared context from its item view.
                mContext = itemView.getContext();
                select = itemView.findViewById(R.id.iv_select);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_desc = itemView.findViewById(R.id.tv_desc);
                civ = itemView.findViewById(R.id.civ_photo);
            }
        }

    }
}
