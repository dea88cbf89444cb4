// Stand-in for Realm's RealmRecyclerViewAdapter (android-adapters, not served on Maven Central;
// Realm itself cannot run on a JVM): a RecyclerView adapter over an OrderedRealmCollection that,
// with autoUpdate, calls notifyDataSetChanged after each commit while attached to a RecyclerView.
package io.realm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

/**
 * Unlike Realm's adapter, which throws IllegalStateException for an unmanaged collection, this
 * stub accepts any data and ignores the context argument.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final boolean autoUpdate;
    private final OrderedRealmCollection<T> adapterData;
    private final RealmChangeListener<RealmResults<T>> listener = new RealmChangeListener<RealmResults<T>>() {
        @Override
        public void onChange(RealmResults<T> results) {
            notifyDataSetChanged();
        }
    };

    public RealmRecyclerViewAdapter(Context context, @Nullable OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.adapterData = data;
        this.autoUpdate = autoUpdate;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (autoUpdate && adapterData instanceof RealmResults) {
            ((RealmResults<T>) adapterData).addChangeListener(listener);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (adapterData instanceof RealmResults) {
            ((RealmResults<T>) adapterData).removeChangeListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return adapterData == null ? 0 : adapterData.size();
    }

    @Nullable
    public T getItem(int index) {
        // An out-of-range index gives null in this stub, while Realm's adapter passes it on to the
        // collection, which throws.
        return adapterData == null || index < 0 || index >= adapterData.size() ? null : adapterData.get(index);
    }

    @Nullable
    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }
}
