/*
 * Hosts two result tabs over a ViewPager. Page 0 and page 1 are each a SuperSearchNewsFragment,
 * given the type "hot" and "new" respectively and the same four filter lists from the launching
 * intent. Tab taps and swipes both go through selectPageUI, which restyles the two labels and
 * their indicators and moves the pager, so the header stays in step with the visible page.
 */
package com.solvovia.xs.view.fragment.ve.supersearch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvovia.xs.R;
import com.solvovia.xs.view.activity.base.BaseActivity;
import com.solvovia.xs.view.adapter.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SuperSearchResultActivity extends BaseActivity {
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_indicator_hot)
    TextView tvIndicatorHot;
    @BindView(R.id.tv_news)
    TextView tvNews;
    @BindView(R.id.tv_indicator_news)
    TextView tvIndicatorNews;
    @BindView(R.id.viewpager)
    ViewPager viewpager;



    @Override
    public int getLayoutResId() {
        return  R.layout.activity_super_search_result;
    }

    @Override
    public void init() {
        super.init();
        // Binding must come before initViewPager, which uses viewpager.
        ButterKnife.bind(this);
        initViewPager();
    }

    private void initViewPager() {
        // Each list passes unchanged to both fragments, which iterate it, so the launching intent
        // must supply all four.
        ArrayList<String> styles = getIntent().getStringArrayListExtra("styles");
        ArrayList<String> scenes = getIntent().getStringArrayListExtra("scenes");
        ArrayList<String> sizes = getIntent().getStringArrayListExtra("sizes");
        ArrayList<String> heights = getIntent().getStringArrayListExtra("heights");
        List<Fragment> fragments = new ArrayList<>();
        SuperSearchNewsFragment hotFragment = new SuperSearchNewsFragment();
        Bundle hotArgs = new Bundle();
        // Only the type differs between the two fragments; each sends it with its own search
        // requests.
        hotArgs.putString("type", "hot");
        hotArgs.putStringArrayList("styles", styles);
        hotArgs.putStringArrayList("scenes", scenes);
        hotArgs.putStringArrayList("sizes", sizes);
        hotArgs.putStringArrayList("heights", heights);
        hotFragment.setArguments(hotArgs);
        SuperSearchNewsFragment newFragment = new SuperSearchNewsFragment();
        Bundle newArgs = new Bundle();
        newArgs.putString("type", "new");
        newArgs.putStringArrayList("styles", styles);
        newArgs.putStringArrayList("scenes", scenes);
        newArgs.putStringArrayList("sizes", sizes);
        newArgs.putStringArrayList("heights", heights);
        newFragment.setArguments(newArgs);

        // This order fixes the page indexes used by selectPageUI and the tab clicks: 0 is hot, 1
        // is new.
        fragments.add(hotFragment);
        fragments.add(newFragment);
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab header in step when the user swipes instead of tapping a tab.
                selectPageUI(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tv_left, R.id.ll_hot, R.id.ll_news})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // tv_left closes the results screen.
                finish();
                break;
            case R.id.ll_hot:
                selectPageUI(0);
                break;
            case R.id.ll_news:
                selectPageUI(1);
                break;
        }
    }

    private void selectPageUI(int position) {
        // Any position other than 0 is treated as the news tab.
        if (position == 0) {
            tvHot.setTextColor(getResources().getColor(R.color.text_282828));
            tvIndicatorHot.setVisibility(View.VISIBLE);
            tvNews.setTextColor(getResources().getColor(R.color.gray_BDC3CA));
            tvIndicatorNews.setVisibility(View.INVISIBLE);
        } else {
            tvHot.setTextColor(getResources().getColor(R.color.gray_BDC3CA));
            tvIndicatorHot.setVisibility(View.INVISIBLE);
            tvNews.setTextColor(getResources().getColor(R.color.text_282828));
            tvIndicatorNews.setVisibility(View.VISIBLE);
        }
        // Moving the pager last fires onPageSelected when the page actually changes, which calls
        // this method again with the same position.
        viewpager.setCurrentItem(position);
    }

}
