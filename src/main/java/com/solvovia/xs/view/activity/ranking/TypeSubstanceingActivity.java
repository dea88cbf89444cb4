/*
 * Shows the activity_typesub layout in a swipe screen, and exit closes it.
 */
package com.solvovia.xs.view.activity.ranking;

import android.view.View;

import com.solvovia.xs.R;
import com.solvovia.xs.view.activity.SwipeActivity;

public class TypeSubstanceingActivity extends SwipeActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_typesub;
    }

    public void exit(View view){
        finish();
    }
}
