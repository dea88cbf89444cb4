/*
 * Edits a list of ProductLinkModel entries. Each row shows a title and three EditTexts for size,
 * price and link, and TextWatchers write every edit back into the model at the bound position.
 * Rows are recycled, so each field keeps its current watcher in its tag. That watcher is removed
 * before the field is filled with the new row's value, and only then is a new one added, so
 * loading a row never writes into the model of the row bound before it. Tapping the size or price
 * label, or the link field, focuses that field, moves the cursor to the end of the stored value
 * and asks for the soft keyboard. Taps on the title and the delete icon go through the adapter's
 * onClick as "style" or "delete" with the position read from the tag.
 */
package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvovia.xs.R;
import com.solvovia.xs.model.publish.ProductLinkModel;

import java.util.List;

/**
 * description :产品链接adapter
 */

public class ProductLinkAdapter extends RecyclerView.Adapter<ProductLinkAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * The caller's list is changed in place by the watchers, so the caller sees edits without any
     * callback.
     */
    private List<ProductLinkModel> data;
    private OnItemClickListener mOnItemClickListener;

    public ProductLinkAdapter(Context mContext, List<ProductLinkModel> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_product_link, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        //标题
        holder.tvTitle.setText(data.get(position).getDesc());
        // The title and the delete icon carry their position in the tag for onClick.
        holder.tvTitle.setTag(position);
        holder.tvTitle.setOnClickListener(this);

        holder.ivDelete.setTag(position);
        holder.ivDelete.setOnClickListener(this);

        //尺码
        if (holder.etSize.getTag() instanceof TextWatcher) {
            // Without this removal, the setText below would fire the previous watcher, which
            // captured the old position, and overwrite the old row's model with this row's value.
            holder.etSize.removeTextChangedListener((TextWatcher) holder.etSize.getTag());
        }
        // Runs while no watcher is attached, so loading the stored value does not trigger a
        // write-back.
        holder.etSize.setText(data.get(position).getSize());

        final TextWatcher sizeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The value is stored trimmed, while the field keeps what was typed; " M " is
                // saved as "M".
                data.get(position).setSize(s.toString().trim());
            }
        };

        holder.etSize.addTextChangedListener(sizeWatcher);
        // The tag holds this watcher so the next bind of this holder can find and remove it.
        holder.etSize.setTag(sizeWatcher);
        //价格
        if (holder.etPrice.getTag() instanceof TextWatcher) {
            holder.etPrice.removeTextChangedListener((TextWatcher) holder.etPrice.getTag());
        }
        holder.etPrice.setText(data.get(position).getPrice());

        final TextWatcher priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same write-back as size, using the position captured at this bind.
                data.get(position).setPrice(s.toString().trim());
            }
        };

        holder.etPrice.addTextChangedListener(priceWatcher);
        holder.etPrice.setTag(priceWatcher);

        //链接
        if (holder.etLink.getTag() instanceof TextWatcher) {
            holder.etLink.removeTextChangedListener((TextWatcher) holder.etLink.getTag());
        }
        holder.etLink.setText(data.get(position).getLink());

        final TextWatcher linkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same write-back as size, storing the trimmed link.
                data.get(position).setLink(s.toString().trim());
            }
        };

        holder.etLink.addTextChangedListener(linkWatcher);
        holder.etLink.setTag(linkWatcher);

        holder.tvSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.etSize.requestFocus();
                // The cursor goes to the end of the stored size value, which is trimmed.
                holder.etSize.setSelection(data.get(position).getSize().length());
                showKeyboard(holder.etSize);
            }
        });

        holder.tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.etPrice.requestFocus();
                holder.etPrice.setSelection(data.get(position).getPrice().length());
                showKeyboard(holder.etPrice);
            }
        });

        // The link field handles its own taps, whereas size and price are reached through their
        // labels.
        holder.etLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.etLink.requestFocus();
                holder.etLink.setSelection(data.get(position).getLink().length());
                showKeyboard(holder.etLink);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private void showKeyboard(EditText editText) {

        // SHOW_IMPLICIT only asks for the keyboard; the system may decline if the user did not
        // explicitly request input.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        EditText etSize/*尺寸*/, etPrice/*价格*/, etLink/*链接*/;
        ImageView ivDelete;
        TextView tvSize, tvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            // Replaces the Context given to the constructor with this item view's context, which
            // showKeyboard then uses.
            mContext = itemView.getContext();
            tvTitle = itemView.findViewById(R.id.tv_title);
            etSize = itemView.findViewById(R.id.et_size);
            etPrice = itemView.findViewById(R.id.et_price);
            etLink = itemView.findViewById(R.id.et_link);
            ivDelete = itemView.findViewById(R.id.iv_del);
            tvSize = itemView.findViewById(R.id.tv_size);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }

    // item点击事件
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        // The Integer tag set during binding is unboxed before the listener is checked.
        int position = (int) view.getTag();
        if (mOnItemClickListener != null) {
            // Only the title and the delete icon are routed; any other ID is ignored.
            switch (view.getId()) {
                case R.id.tv_title://标题
                    mOnItemClickListener.onItemClick(view, "style", position);
                    break;
                case R.id.iv_del://删除
                    mOnItemClickListener.onItemClick(view, "delete", position);
                    break;
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * type is "style" for a title tap and "delete" for a delete-icon tap.
         */
        void onItemClick(View view/*控件*/, String type/*delete/style*/, int position);
    }
}
