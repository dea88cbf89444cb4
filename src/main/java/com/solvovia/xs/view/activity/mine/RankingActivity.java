/*
 * Swipe-back screen that only supplies its layout resource, activity_ranking.
 */
package com.solvovia.xs.view.activity.mine;

import com.solvovia.xs.R;
import com.solvovia.xs.view.activity.SwipeActivity;

public class RankingActivity extends SwipeActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.activity_ranking;
    }

}
