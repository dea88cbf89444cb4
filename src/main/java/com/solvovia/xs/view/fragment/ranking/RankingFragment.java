/*
 * Hosts the match ranking and the user ranking as two ViewPager pages, with clickable tab titles
 * and an indicator under the selected one. Swiping or a title click changes the page, and
 * MyOnPageChangeListener restyles the titles. The time label opens a popup menu, and its choice
 * sets the label text and pushes one rank code to both child fragments through rank(). The casts
 * in handleLogic depend on the order of list: MatchFragment at index 0 and UserFragment at index
 * 1.
 */
package com.solvovia.xs.view.fragment.ranking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.popupwindow.CustomPopWindow;
import com.solvovia.xs.base.BaseFragment;
import com.solvovia.xs.view.adapter.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends BaseFragment implements View.OnClickListener {
    private FragmentManager fragmentManager;
    private TabFragmentPagerAdapter adapter;
    private List<Fragment> list;
    private MatchFragment collocation;//赛事榜
    private UserFragment user;//用户榜
    private ViewPager viewPager;
    private TextView tv_time;
    private TextView textView1;
    private TextView textView2;
    private TextView indicator_tab1;
    private TextView indicator_tab2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);
        // Shows the current range. showPopMenu reads this text to pick the highlighted menu item,
        // so the texts set in handleLogic must match its cases.
        tv_time = view.findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);
        // The left button finishes the host activity.
        view.findViewById(R.id.tv_left).setOnClickListener(this);
        textView1 = view.findViewById(R.id.rank_tab1);
        textView2 = view.findViewById(R.id.rank_tab2);

        //设置指示器
        indicator_tab1 = view.findViewById(R.id.rank_indicator_tab1);
        indicator_tab2 = view.findViewById(R.id.rank_indicator_tab2);

        // The starting style matches the page-0 branch of onPageSelected, because
        // setCurrentItem(0) below does not have to fire it.
        textView1.setTextColor(ContextCompat.getColor(getContext(), R.color.black_light_1));
        textView1.setTextSize(15f);
        textView2.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999999));
        textView2.setTextSize(13f);
        textView1.setOnClickListener(new MyOnClickListener(0));
        textView2.setOnClickListener(new MyOnClickListener(1));

        viewPager = view.findViewById(R.id.vPager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        fragmentManager = getChildFragmentManager();
        list = new ArrayList<>();
        // The order is fixed: the match page is index 0 and the user page is index 1. handleLogic
        // casts by these positions.
        list.add( new MatchFragment());
        list.add(new UserFragment());
        adapter = new TabFragmentPagerAdapter(fragmentManager, list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both page fragments alive, so neither is rebuilt
        // when the user switches pages.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        return view;
    }

    @Override
    protected void init_Data() {

    }

    @Override
    protected int layout_id() {
        // The same layout that onCreateView inflates.
        return R.layout.fragment_ranking;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, because one listener serves both the time label and the left
        // button.
        switch (view.getId()) {
            case R.id.tv_time:
                showPopMenu();
                break;
            case R.id.tv_left:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * Kept as a field so the menu click listener can dismiss the popup.
     */
    private CustomPopWindow customPopWindow;

    private void showPopMenu() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_ranking_select, null);
        TextView menu1 = view.findViewById(R.id.menu1);
        TextView menu2 = view.findViewById(R.id.menu2);
        TextView menu3 = view.findViewById(R.id.menu3);
        // The item whose text matches the label gets black_282828 and the others get
        // black_light_3. A label that matches no case leaves the layout's colors.
        switch (tv_time.getText().toString()){
            case "小时":
                menu1.setTextColor(getResources().getColor(R.color.black_282828));
                menu2.setTextColor(getResources().getColor(R.color.black_light_3));
                menu3.setTextColor(getResources().getColor(R.color.black_light_3));
                break;
            case "本周":
                menu1.setTextColor(getResources().getColor(R.color.black_light_3));
                menu2.setTextColor(getResources().getColor(R.color.black_282828));
                menu3.setTextColor(getResources().getColor(R.color.black_light_3));
                break;
            case "本月":
                menu1.setTextColor(getResources().getColor(R.color.black_light_3));
                menu2.setTextColor(getResources().getColor(R.color.black_light_3));
                menu3.setTextColor(getResources().getColor(R.color.black_282828));
                break;
        }
        handleLogic(view);
        // Shows the popup below tv_time with an x offset of 0 and a y offset of 20.
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(view)
                .create()
                .showAsDropDown(tv_time, 0, 20);
    }

    //弹框逻辑
    private void handleLogic(View view) {
        // Dismisses the popup first, then sets the label and sends one code to both pages: menu1
        // sets "小时" with "0", menu2 sets "本周" with "1", and menu3 sets "本月" with "2". Both pages
        // therefore always show the same range.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customPopWindow != null) {
                    customPopWindow.dissmiss();
                }
                switch (view.getId()){
                    case R.id.menu1:
                        tv_time.setText("小时");
                        MatchFragment hourMatchFragment = (MatchFragment) list.get(0);
                        UserFragment hourUserFragment = (UserFragment) list.get(1);
                        hourMatchFragment.rank("0");
                        hourUserFragment.rank("0");

                        break;
                    case R.id.menu2:
                        tv_time.setText("本周");
                        MatchFragment weekMatchFragment = (MatchFragment) list.get(0);
                        UserFragment weekUserFragment = (UserFragment) list.get(1);
                        weekMatchFragment.rank("1");
                        weekUserFragment.rank("1");
                        break;
                    case R.id.menu3:
                        tv_time.setText("本月");
                        MatchFragment monthMatchFragment = (MatchFragment) list.get(0);
                        UserFragment monthUserFragment = (UserFragment) list.get(1);
                        monthMatchFragment.rank("2");
                        monthUserFragment.rank("2");
                        break;
                }
            }
        };
        view.findViewById(R.id.menu1).setOnClickListener(listener);
        view.findViewById(R.id.menu2).setOnClickListener(listener);
        view.findViewById(R.id.menu3).setOnClickListener(listener);
    }

    /**
     * The selected title becomes dark at 15 sp and shows its indicator. The other title becomes
     * gray at 13 sp and hides its indicator. Any position other than 0 is treated as the second
     * tab.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                textView1.setTextColor(ContextCompat.getColor(getContext(), R.color.black_light_1));
                textView1.setTextSize(15f);
                textView2.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999999));
                textView2.setTextSize(13f);
                indicator_tab1.setVisibility(View.VISIBLE);
                indicator_tab2.setVisibility(View.INVISIBLE);
            } else {
                textView1.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999999));
                textView1.setTextSize(13f);
                textView2.setTextColor(ContextCompat.getColor(getContext(), R.color.black_light_1));
                textView2.setTextSize(15f);
                indicator_tab1.setVisibility(View.INVISIBLE);
                indicator_tab2.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    }

    /**
     * Holds the page index given at construction, and a click jumps the ViewPager to that page.
     */
    private class MyOnClickListener implements View.OnClickListener {

        private int index = 0;

        public MyOnClickListener(int index) {

            this.index = index;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }
}
