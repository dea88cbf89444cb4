package com.solvovia.xs.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.solvovia.xs.app.widget.GridItemDecoration;

/** 网格间距: equal gaps of `spacing` px between grid items, none on the outer edges. */
public class DividerGridItemDecoration extends GridItemDecoration {

    public DividerGridItemDecoration(Context context, int spacing) {
        super(RecyclerView.VERTICAL);
        dividerHeight(spacing);
    }
}
