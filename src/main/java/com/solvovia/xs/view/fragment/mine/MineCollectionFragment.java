/*
 * Shows my collection folders in a three-column grid that starts with a fixed cell for creating a
 * folder, and reloads them from the server whenever they may have changed. folderModels is shared
 * by reference with FolderAdapter, so getFolders refills that same list and then notifies the
 * adapter. A reload runs on pull-to-refresh, after FoundCollectActivity returns RESULT_OK, on each
 * resume except the one right after the view is built, and when the fragment is shown again while
 * resumed. The adapter turns grid positions into folder indexes and a type string ("new", "item"
 * or "edit"), and the fragment's listener switches on that string to start the matching activity.
 */
package com.solvovia.xs.view.fragment.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.MatchFolderModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.view.activity.mine.CollectionDetailsActivity;
import com.solvovia.xs.view.activity.ranking.FoundCollectActivity;
import com.solvovia.xs.view.adapter.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/** 我的收藏夹: a "新建收藏夹" cell, then my folders; a tap opens a folder, a long press edits it. */
public class MineCollectionFragment extends Fragment {

    /** FoundCollectActivity, new or edit mode. */
    private static final int REQUEST_FOLDER = 1002;

    @BindView(R.id.mine_collection_fragment_sr)
    SmartRefreshLayout sr_collection;/****下拉刷新*/

    @BindView(R.id.mine_collection_fragment_rv)
    RecyclerView rv_collection;

    private FolderAdapter folderAdapter;
    /** The adapter keeps this list; it is changed in place. */
    private List<MatchFolderModel> folderModels = new ArrayList<>();
    /** Set when the view is built (which loads); the resume right after it then skips its reload. */
    private boolean justCreated;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_collection, container, false);
        ButterKnife.bind(this, view);
        // initResource runs first, so folderAdapter and the refresh listener exist before any
        // response can arrive.
        initResource();
        justCreated = true;
        initData();
        return view;
    }

    private void initResource() {
        rv_collection.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The grid spacing is 3dp converted to pixels.
        rv_collection.addItemDecoration(new DividerGridItemDecoration(getActivity(), ViewUtil.dip2px(getContext(), 3f)));
        // Folders come in one list, so only pull-to-refresh.
        sr_collection.setEnableLoadMore(false);
        sr_collection.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
            }
        });
        // The adapter is given the same list object the fragment refills, not a copy.
        folderAdapter = new FolderAdapter(getContext(), folderModels);
        folderAdapter.setOnItemClickListener(new FolderAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, String type, int index) {
                Intent intent;
                switch (type) {
                    case "new":
                        intent = new Intent(getContext(), FoundCollectActivity.class);
                        // type 0 opens FoundCollectActivity in create mode; the edit case passes 1
                        // along with the folder's id, title and desc.
                        intent.putExtra("type", 0);
                        startActivityForResult(intent, REQUEST_FOLDER);
                        break;
                    case "item":
                        intent = new Intent(getContext(), CollectionDetailsActivity.class);
                        // index is already a folder index (grid position minus one), so it reads
                        // folderModels directly: tapping the second cell gives index 0, the first
                        // folder.
                        intent.putExtra("group_id", folderModels.get(index).getId());
                        intent.putExtra("group_name", folderModels.get(index).getName());
                        startActivity(intent);
                        break;
                    case "edit":
                        // 编辑/删除收藏夹
                        intent = new Intent(getContext(), FoundCollectActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("group_id", folderModels.get(index).getId());
                        intent.putExtra("title", folderModels.get(index).getName());
                        intent.putExtra("desc", folderModels.get(index).getDesc());
                        startActivityForResult(intent, REQUEST_FOLDER);
                        break;
                }
            }
        });
        rv_collection.setAdapter(folderAdapter);
    }

    private void initData() {
        getFolders();
    }

    /*查询我的收藏夹*/
    private void getFolders() {
        HttpClient.getInstance().folder_get(new NormalHttpCallBack<ResponseModel<PageData<MatchFolderModel>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<PageData<MatchFolderModel>> responseModel) {
                // The spinner is stopped before the view check; stopRefresh does its own null
                // check.
                stopRefresh();
                // The view may be gone by the time the answer comes.
                if (rv_collection == null) {
                    return;
                }
                // The list is cleared even when the payload or its inner list is null, so an empty
                // answer leaves only the create cell.
                folderModels.clear();
                if (responseModel.getData() != null && responseModel.getData().getData() != null) {
                    folderModels.addAll(responseModel.getData().getData());
                }
                // The whole set is redrawn, which also rebinds every cell's position tag.
                folderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String msg) {
                stopRefresh();
                UserUtil.fail(getContext(), msg);
            }
        });
    }

    private void stopRefresh() {
        // This is null while the view has not been bound.
        if (sr_collection == null) {
            return;
        }
        sr_collection.finishRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A folder was created, renamed or deleted.
        if (requestCode == REQUEST_FOLDER && resultCode == Activity.RESULT_OK) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed on the first resume, so only that one resume skips the load.
        if (justCreated) {
            justCreated = false;
            return;
        }
        // Every later resume while visible reloads (e.g. a folder made from a match's collect dialog).
        if (isVisible()) {
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hide/show skips onResume.
        if (isVisible() && isResumed()) {
            initData();
        }
    }

    /**
     * Position 0 is the "新建收藏夹" cell; position p > 0 shows folder p - 1. Listener indexes are
     * folder indexes.
     */
    static class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> implements View.OnClickListener, View.OnLongClickListener {
        /**
         * data is the fragment's folderModels, so changes made there appear after a notify.
         */
        private List<MatchFolderModel> data;
        private Context mContext;
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;

        public FolderAdapter(Context context, List<MatchFolderModel> list) {
            mContext = context;
            data = list;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_mine_folder, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // The adapter position is stored in the cell's tag, so one shared onClick and
            // onLongClick can serve every cell by reading it back.
            holder.item.setTag(position);
            holder.item.setOnClickListener(this);
            if (position == 0) {
                holder.iv_folder.setImageResource(R.mipmap.img_add_images);
                holder.tv_name.setText("新建收藏夹");
                // Cell 0 clears the long-click listener and flag because a recycled holder may
                // still carry them from a folder cell.
                holder.item.setOnLongClickListener(null);
                holder.item.setLongClickable(false);
            } else {
                holder.iv_folder.setImageResource(R.mipmap.ic_folder_default);
                holder.tv_name.setText(data.get(position - 1).getName());
                // setOnLongClickListener also makes the view long-clickable again.
                holder.item.setOnLongClickListener(this);
            }
        }

        @Override
        public int getItemCount() {
            // There is one extra cell for 新建收藏夹: 4 folders give 5 cells, and an empty list still
            // gives 1.
            return data.size() + 1;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            View item;
            ImageView iv_folder;
            TextView tv_name;

            public MyViewHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.ll_folder);
                iv_folder = itemView.findViewById(R.id.iv_folder);
                tv_name = itemView.findViewById(R.id.tv_folder_name);
            }
        }

        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View view) {
            // The tag set in onBindViewHolder is unboxed back to the int position.
            int position = (int) view.getTag();
            if (mOnItemClickListener != null) {
                if (position == 0) {
                    // -1 marks the create cell, which has no folder.
                    mOnItemClickListener.onClick(view, "new", -1);
                } else {
                    // Cell 3 reports folder index 2.
                    mOnItemClickListener.onClick(view, "item", position - 1);
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = (int) view.getTag();
            // Returning false leaves the long press unconsumed when there is no listener or the
            // cell is the create cell.
            if (mOnItemClickListener == null || position == 0) {
                return false;
            }
            mOnItemClickListener.onClick(view, "edit", position - 1);
            // Returning true consumes the long press, so Android fires no click after it.
            return true;
        }

        public interface OnRecyclerViewItemClickListener {
            /**
             * type is one of "new", "item" or "edit"; index is -1 for "new" and otherwise a
             * folderModels index.
             */
            void onClick(View view, String type, int index);
        }
    }
}
