// Stand-in for zhy flowlayout (not served on Maven Central): the adapter that makes one tag view
// per item of a list, for TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /** The view that shows item t at position in parent. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
