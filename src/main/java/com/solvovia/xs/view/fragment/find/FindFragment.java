/*
 * Hosts three swipeable pages (follow, newest and type fragments) under a row of three text tabs,
 * and keeps the tab styling in step with the visible page. ButterKnife binds the tab and indicator
 * views, and then the ViewPager is built over child fragments. Selecting a page, by swiping or
 * through the tab clicks routed to onClick, goes through onPageSelected, which makes the chosen
 * tab black at 18sp with its indicator visible and the other two gray at 16sp with their
 * indicators hidden.
 */
package com.solvovia.xs.view.fragment.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvovia.xs.R;
import com.solvovia.xs.view.adapter.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FindFragment  extends Fragment {
    /**
     * Each indicator sits under the tab of the same number, and only one is visible at a time.
     */
    @BindView(R.id.find_indicator_tab1)
    TextView indicator_tab1;
    @BindView(R.id.find_indicator_tab2)
    TextView indicator_tab2;
    @BindView(R.id.find_indicator_tab3)
    TextView indicator_tab3;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    private List<TextView> textList = new ArrayList<>();
    private ViewPager viewPager;
    private TabFragmentPagerAdapter adapter;
    private FragmentManager fragmentManager;
    /**
     * Order matters here: index 0, 1 and 2 are the pages for tab1, tab2 and tab3.
     */
    private List<Fragment> list;
    private int currentPage = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_find, container, false);
        // Binding must come before the styling below, because the tab fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);
        // The page-change listener is attached after setCurrentItem(0), so page 0's styling is not
        // applied by the listener and has to be set here by hand.
        tab1.setTextColor(ContextCompat.getColor(getContext(),R.color.black_303131));
        tab1.setTextSize(18);
        tab2.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_BDC3CA));
        tab2.setTextSize(16);
        tab3.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_BDC3CA));
        tab3.setTextSize(16);
        //初始化fragmentManager
        fragmentManager = getActivity().getSupportFragmentManager();
        list = new ArrayList<>();
        list.add(new FollowFragment());
        list.add(new NewestFragment());
        list.add(new TypeSubstanceFragment());
        viewPager = view.findViewById(R.id.find_viewPager);
        // Pages go through getChildFragmentManager(), not the fragmentManager field assigned above.
        adapter = new TabFragmentPagerAdapter(getChildFragmentManager(),list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 3 keeps every page's fragment alive, so switching tabs
        // never rebuilds one.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Logs on every scroll frame, so it fires many times during a single swipe.
                Log.e("onPageScrolled", "====" + positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", "====" + position);
                // Any position other than 0 or 1 falls through to the third-tab styling.
                if (position == 0){
                    tab1.setTextColor(ContextCompat.getColor(getContext(),R.color.black_303131));
                    tab1.setTextSize(18);
                    tab2.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_BDC3CA));
                    tab2.setTextSize(16);
                    tab3.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_BDC3CA));
                    tab3.setTextSize(16);
                    indicator_tab1.setVisibility(View.VISIBLE);
                    indicator_tab2.setVisibility(View.INVISIBLE);
                    indicator_tab3.setVisibility(View.INVISIBLE);
                }else if (position == 1){
                    tab2.setTextColor(ContextCompat.getColor(getContext(),R.color.black_303131));
                    tab2.setTextSize(18);
                    tab1.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_BDC3CA));
                    tab1.setTextSize(16);
                    tab3.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_BDC3CA));
                    tab3.setTextSize(16);
                    indicator_tab1.setVisibility(View.INVISIBLE);
                    indicator_tab2.setVisibility(View.VISIBLE);
                    indicator_tab3.setVisibility(View.INVISIBLE);
                }else {
                    tab3.setTextColor(ContextCompat.getColor(getContext(),R.color.black_303131));
                    tab3.setTextSize(18);
                    tab1.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_BDC3CA));
                    tab1.setTextSize(16);
                    tab2.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_BDC3CA));
                    tab2.setTextSize(16);
                    indicator_tab1.setVisibility(View.INVISIBLE);
                    indicator_tab2.setVisibility(View.INVISIBLE);
                    indicator_tab3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;

    }

    /**
     * Clicks only move the pager; the restyling happens in onPageSelected, so tapping the tab that
     * is already shown changes nothing.
     */
    @OnClick({R.id.tab1, R.id.tab2, R.id.tab3})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tab1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab3:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }

    }
}
