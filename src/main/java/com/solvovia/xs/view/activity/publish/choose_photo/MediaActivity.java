/*
 * Queries the device's images once in init, keeps their paths in mediaList and the picks in
 * selectList, and the adapter reads both lists to draw thumbnails and pick numbers. A tap on a
 * cell goes through toggle, which enforces the max cap, redraws the whole grid and refreshes the
 * confirm label. The confirm button hands a copy of selectList to CropActivity under a request
 * code chosen by add. onActivityResult closes this screen and passes a matching result on once the
 * crop flow reports success.
 */
package com.solvovia.xs.view.activity.publish.choose_photo;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.view.activity.base.BaseActivity;
import com.solvovia.xs.view.activity.publish.crop_photo.CropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：grid of the device's images; up to "max" are passed in order to CropActivity. With "add"
 * the upload keys and paths come back to the caller with result code 1001.
 */
public class MediaActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_media)
    RecyclerView rvMedia;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /** New post: CropActivity goes on to AddLabelActivity, RESULT_OK comes back when published. */
    private static final int REQUEST_CROP = 8888;
    /** Adding photos: CropActivity returns keys and paths with result code 1001. */
    private static final int REQUEST_ADD = 1001;

    /**
     * Read from the "add" extra; it picks the request code and is forwarded to CropActivity.
     */
    private boolean add;
    /**
     * Pick cap from the "max" extra, 9 when absent; it is shown in the confirm label and checked
     * in toggle.
     */
    private int max;
    /**
     * Every path that load_media keeps; adapter positions index straight into it.
     */
    private List<String> mediaList = new ArrayList<>();
    /** Picked paths in tap order. */
    private ArrayList<String> selectList = new ArrayList<>();
    private MediaAdapter mAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_media;
    }

    @Override
    public void init() {
        add = getIntent().getBooleanExtra("add", false);
        max = getIntent().getIntExtra("max", 9);
        rvMedia.setLayoutManager(new GridLayoutManager(this, 4));
        // Each cell is a quarter of the screen width, and onBindViewHolder uses that as its height
        // to make squares, e.g. a 1080 px screen gives 270 px cells.
        mAdapter = new MediaAdapter(ViewUtil.getScreenWidth(this) / 4);
        rvMedia.setAdapter(mAdapter);
        load_media();
        // Shows 下一步(0/max) before anything is picked.
        update_confirm();
    }

    /** Newest first; jpeg and png only, and only files that still exist. */
    private void load_media() {
        mediaList.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (cursor != null) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    // Rows with a null DATA column or a file that no longer exists are skipped, so
                    // Glide is never asked to load a missing path.
                    if (path != null && new File(path).exists()) {
                        mediaList.add(path);
                    }
                }
            }
        } catch (SecurityException e) {
            ToastUtil.show("请开启存储权限");
        } finally {
            // Closed in finally so the cursor is released on the exception path too.
            if (cursor != null) cursor.close();
        }
        // Runs after the query in every case, including the permission failure.
        tvEmpty.setVisibility(mediaList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void update_confirm() {
        tvConfirm.setText("下一步(" + selectList.size() + "/" + max + ")");
    }

    private void toggle(int position) {
        String path = mediaList.get(position);
        if (selectList.contains(path)) {
            selectList.remove(path);
        } else if (selectList.size() >= max) {
            ToastUtil.show("最多选择" + max + "张图片");
            return;
        } else {
            selectList.add(path);
        }
        // Order numbers of the other picks may shift too.
        mAdapter.notifyDataSetChanged();
        update_confirm();
    }

    @OnClick({R.id.tv_left, R.id.tv_confirm})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_confirm:
                if (selectList.isEmpty()) {
                    ToastUtil.show("请选择图片");
                    return;
                }
                Intent intent = new Intent(this, CropActivity.class);
                // selectList is copied before it goes into the intent, keeping the picks in tap
                // order.
                intent.putStringArrayListExtra("uri", new ArrayList<>(selectList));
                intent.putExtra("add", add);
                // With add the request code is 1001, otherwise 8888; onActivityResult tells the
                // two flows apart by it.
                startActivityForResult(intent, add ? REQUEST_ADD : REQUEST_CROP);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 1001; any other result, such as a
        // cancelled crop, leaves this screen open.
        if (requestCode == REQUEST_ADD && resultCode == 1001) {
            // Hands "images" (keys) and "uris" (paths) on to the caller.
            setResult(1001, data);
            finish();
        } else if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            // Passes RESULT_OK on without data.
            setResult(RESULT_OK);
            finish();
        }
    }

    /** Square thumbnails; a picked one shows its order number. */
    class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MyHolder> {

        /**
         * Cell height in px, a quarter of the screen width.
         */
        private int size;

        MediaAdapter(int size) {
            this.size = size;
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_media, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Only the height is set; the four grid spans decide the width.
            params.height = size;
            holder.itemView.setLayoutParams(params);
            String path = mediaList.get(position);
            Glide.with(MediaActivity.this).load(new File(path)).centerCrop().into(holder.ivMedia);
            // indexOf gives the tap order, so the first pick shows 1 and the second 2; removing a
            // pick renumbers every later one.
            int index = selectList.indexOf(path);
            if (index >= 0) {
                holder.tvCheck.setVisibility(View.VISIBLE);
                holder.tvCheck.setText(String.valueOf(index + 1));
            } else {
                holder.tvCheck.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position from bind time; toggle redraws the whole grid, so every
                    // listener is bound again after each change.
                    toggle(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mediaList.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            ImageView ivMedia;
            TextView tvCheck;

            MyHolder(View itemView) {
                super(itemView);
                ivMedia = itemView.findViewById(R.id.iv_media);
                tvCheck = itemView.findViewById(R.id.tv_check);
            }
        }
    }
}
