/*
 * Static screen that adds no logic of its own: it supplies its layout resource through
 * getLayoutResId and offers exit, which finishes the activity when called with any view.
 */
package com.solvovia.xs.view.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.solvovia.xs.R;
import com.solvovia.xs.view.activity.base.BaseActivity;

/**
 * @Desc:关于懿心
 */
public class AboutYiXinActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void exit(View view) {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about_yi_xin;
    }
}
