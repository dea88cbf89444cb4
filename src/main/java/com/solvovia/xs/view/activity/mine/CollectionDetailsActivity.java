/*
 * Shows one collection group's saved items in a three-column grid, loaded from the server 20 at a
 * time, and lets the user select several and delete them. init reads group_id and group_name from
 * the launching Intent, wires the adapter and the load-more listener, then fetches page 1. The
 * adapter reports taps as "item" or "select". A selection sets the row's selected flag and adds
 * its collect id to dels, the list that delete sends. right switches edit mode, which decides
 * whether the adapter shows checkboxes. After a delete, or on return from the match detail screen,
 * paging restarts at page 1.
 */
package com.solvovia.xs.view.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.imageview.RoundImageView;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.mine.CollectionListModel;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 描述：收藏详情
 */
public class CollectionDetailsActivity extends SwipeActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_collection)
    RecyclerView rvCollection;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    /**
     * The adapter holds this same list by reference. The grid changes by editing this list in
     * place and then calling notifyDataSetChanged.
     */
    private List<CollectionListModel> data;
    private CollectionListAdapter mAdapter;
    /**
     * -1 when the launching Intent has no group_id. It is passed unchanged to get_collection.
     */
    private int group_id;
    /**
     * Last page requested. It starts at 0 because getCollection pre-increments it, so the first
     * request asks for page 1. Setting it back to 0 makes the next load start from scratch.
     */
    private int currentPage = 0;
    private final static int MYLIVE_MODE_CHECK = 0;//普通模式
    private final static int MYLIVE_MODE_EDIT = 1;//编辑模式
    /**
     * Changed only by updateEditMode, which also passes the new value to the adapter.
     */
    private int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * Collect ids of the selected rows, as strings, in the order they were selected. This is the
     * payload of delete.
     */
    private ArrayList<String> dels;
    /**
     * True while the select-all button shows its cancel label. It decides which branch selectAll
     * takes.
     */
    private boolean isSelectAll = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_collection_details;
    }

    @Override
    public void init() {
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
        dels = new ArrayList<>();
        group_id = getIntent().getIntExtra("group_id", -1);
        tvTitle.setText(getIntent().getStringExtra("group_name"));
        data = new ArrayList<>();
        // Three columns, which matches the adapter's cell width of one third of the screen minus
        // 10dp.
        rvCollection.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new CollectionListAdapter(this, data);
        mAdapter.setOnItemClickListener(new CollectionListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, String type, int position) {
                // The adapter picks type from the id of the tapped view.
                switch (type) {
                    case "item":
                        Intent intent = new Intent(CollectionDetailsActivity.this, MatchDetailsActivity.class);
                        intent.putExtra("match_id", data.get(position).getMatch_id());
                        // Request code 1. Any return, whatever the result code, reaches
                        // onActivityResult, which reloads from page 1.
                        startActivityForResult(intent, 1);
                        break;
                    case "select":
                        // Toggles the row. An unselected row is marked and its id appended to
                        // dels, and a selected row is unmarked and its id removed. Both branches
                        // build the id string the same way, so remove matches by equals:
                        // collect_id 42 becomes "42" when added and when removed.
                        boolean select = data.get(position).isSelected();
                        data.get(position).setSelected(!select);
                        if (!select) {
                            dels.add(data.get(position).getCollect_id() + "");
                        } else {
                            dels.remove(data.get(position).getCollect_id() + "");
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        rvCollection.setAdapter(mAdapter);
        // Pull-to-refresh is off, so only load-more at the bottom asks for further pages.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getCollection();
            }
        });
        getCollection();
    }

    private void getCollection() {
        // The pre-increment keeps the request and currentPage in step. Starting from 0, the first
        // call fetches page 1 and the next load-more fetches page 2, each with page size 20.
        HttpClient.getInstance().get_collection(group_id, 20, ++currentPage, new NormalHttpCallBack<ResponseModel<PageData<CollectionListModel>>>() {
            @Override
            public void onSuccess(ResponseModel<PageData<CollectionListModel>> model) {
                // A short page, for example 7 rows, marks the end so load-more stops. A full page
                // of 20 leaves load-more on, and the next request then returns fewer rows and
                // stops it.
                if (model.getData().getData().size() < 20) {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
                // Page 1 means a fresh load: the first open, after a delete, or after returning
                // from details. Old rows and any pending selection are dropped instead of being
                // appended to.
                if (currentPage == 1) {
                    data.clear();
                    dels.clear();
                }
                data.addAll(model.getData().getData());
                mAdapter.notifyDataSetChanged();
                smartRefresh.finishLoadMore();
            }

            @Override
            public void onFail(String message) {
                // Undoes the pre-increment so the next load-more asks for the same page again.
                currentPage--;
                smartRefresh.finishLoadMore();
                UserUtil.fail(CollectionDetailsActivity.this, message);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * 全选
     */
    public void selectAll(View v) {
        if (mAdapter == null) return;
        // Select-all rebuilds dels from scratch over every loaded row, so no id is added twice.
        // Pages not yet loaded are not included.
        if (!isSelectAll) {
            dels.clear();
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelected(true);
                dels.add(data.get(i).getCollect_id() + "");
            }
            tv_select_all.setText("取消全选");
            isSelectAll = true;
        } else {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelected(false);
            }
            dels.clear();
            tv_select_all.setText("全选");
            isSelectAll = false;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除
     */
    public void delete(View v) {
        // Every id in dels goes into one JSON array of strings. If dels is empty, the request is
        // sent with an empty array.
        JSONArray jsonArray = new JSONArray();
        for (String id :
                dels) {
            jsonArray.put(id);
        }
        HttpClient.getInstance().collect_DelAll(jsonArray, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> model) {
                // On success this hides the bottom bar, resets paging, turns load-more back on,
                // flips edit mode back (the delete bar is only visible in edit mode) and fetches
                // page 1.
                dels.clear();
                rlBottom.setVisibility(View.GONE);
                currentPage = 0;
                smartRefresh.setNoMoreData(false);
                updateEditMode();
                getCollection();
            }

            @Override
            public void onFail(String message) {
                UserUtil.fail(CollectionDetailsActivity.this, message);
            }

            @Override
            public void onStart() {

            }
        });
    }

    public void exit(View view) {
        finish();
    }

    /**
     * Handler for the title bar's right text, which toggles between the two modes.
     */
    public void right(View v) {
        updateEditMode();
    }

    /**
     * Entering edit mode shows the bottom bar. Leaving it hides the bar and resets only the
     * select-all button, so the rows' selected flags and dels stay as they were.
     */
    private void updateEditMode() {
        //更新状态
        if (mEditMode == MYLIVE_MODE_CHECK) {
            mEditMode = MYLIVE_MODE_EDIT;
        } else {
            mEditMode = MYLIVE_MODE_CHECK;
        }
        if (mEditMode == MYLIVE_MODE_EDIT) {
            tvRight.setText("取消");
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            tvRight.setText("编辑");
            rlBottom.setVisibility(View.GONE);
            clearAll();
        }
        // setEditMode rebinds every row, so the checkboxes appear or disappear at once.
        mAdapter.setEditMode(mEditMode);
    }

    private void clearAll() {
        isSelectAll = false;
        tv_select_all.setText("全选");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 after any return from the detail screen. It also turns load-more
        // back on, since an earlier short page may have switched it off.
        currentPage = 0;
        smartRefresh.setNoMoreData(false);
        getCollection();
    }

    /**
     * Grid adapter over the activity's list. The adapter is itself the click listener for every
     * row and relays each click through one callback with a type string.
     */
    static class CollectionListAdapter extends RecyclerView.Adapter<CollectionListAdapter.MyViewHolder> implements View.OnClickListener {
        private static final int MYLIVE_MODE_CHECK = 0;//普通模式
        private List<CollectionListModel> data = new ArrayList<>();
        /**
         * Set through setEditMode. onBindViewHolder treats any value other than 0 as edit mode.
         */
        int mEditMode = MYLIVE_MODE_CHECK;
        private int size;
        private Context mContext;
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;

        public CollectionListAdapter(Context context, List<CollectionListModel> list) {
            mContext = context;
            data = list;
            // Cell width is the screen width minus 10dp, divided by 3. For example, if 10dp is
            // 30px on a 1080px screen, size is (1080 - 30) / 3 = 350.
            size = (ViewUtil.getScreenWidth(mContext) - ViewUtil.dip2px(mContext, 10)) / 3;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The view is inflated without a parent, so the root's XML layout params are dropped.
            // MyViewHolder sets explicit params based on size instead.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_collection_details, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
            // The image URL is IMG_HOST, then the item's image, then the suffix "-match400".
            Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(i).getImage() + "-match400").into(myViewHolder.image);
            // Each clickable view is tagged with its position so onClick can find the row. The
            // tags are reset on every bind because holders are recycled.
            myViewHolder.item.setTag(i);
            myViewHolder.item.setOnClickListener(this);
            // In normal mode the checkbox is hidden. In edit mode it shows the checked or default
            // icon, taken from the row's selected flag.
            if (mEditMode == MYLIVE_MODE_CHECK) {
                myViewHolder.select.setVisibility(View.GONE);
            } else {
                myViewHolder.select.setVisibility(View.VISIBLE);
                if (data.get(i).isSelected())
                    myViewHolder.select.setImageResource(R.mipmap.ic_checked);
                else
                    myViewHolder.select.setImageResource(R.mipmap.ic_default);
            }
            myViewHolder.select.setTag(i);
            myViewHolder.select.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            RoundImageView image;
            ImageView select;
            RelativeLayout item;

            public MyViewHolder(View itemView) {
                super(itemView);
                // The cell is size wide and size / 3 * 4 tall, roughly 3:4. The division happens
                // first, so size 350 gives 116 * 4 = 464.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(size, size / 3 * 4));
                image = itemView.findViewById(R.id.riv_photo);
                select = itemView.findViewById(R.id.iv_select);
                item = itemView.findViewById(R.id.rl_item);

                // The checkbox is a square a quarter of the cell width. It is pinned right, and
                // with no vertical rule it sits at the top.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size / 4, size / 4);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                select.setLayoutParams(params);
                select.setOnClickListener(CollectionListAdapter.this);
            }
        }

        /**
         * Redraws all rows, because every checkbox's visibility depends on the mode.
         */
        public void setEditMode(int mode) {
            mEditMode = mode;
            notifyDataSetChanged();
        }

        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View view) {
            // The tag holds the position from the last bind. The view's id chooses whether "item"
            // or "select" is reported.
            int index = (int) view.getTag();
            if (mOnItemClickListener != null) {
                switch (view.getId()) {
                    case R.id.rl_item:
                        mOnItemClickListener.onClick(view, "item", index);
                        break;
                    case R.id.iv_select:
                        mOnItemClickListener.onClick(view, "select", index);
                        break;
                }
            }
        }

        public interface OnRecyclerViewItemClickListener {
            void onClick(View view, String type, int index);
        }
    }
}
