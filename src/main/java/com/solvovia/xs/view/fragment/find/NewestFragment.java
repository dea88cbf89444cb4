/*
 * Hosts two pages in a ViewPager under two TextView tab headers: newest matches first, new users
 * second. Clicking a header jumps to its page. Selecting a page, by click or by swipe, recolors
 * the headers so the active one is dark and the other gray. All fields, declared at the bottom,
 * are assigned in onCreateView before any listener can fire.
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

import com.solvovia.xs.R;
import com.solvovia.xs.view.adapter.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新赛事
 */

public class NewestFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_newest, container, false);
        viewPager = view.findViewById(R.id.newsviewPager);
        tv1 = view.findViewById(R.id.tab1);
        tv2 = view.findViewById(R.id.tab2);

        // These starting colors match page 0, which is the page shown when the view opens.
        tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.black_282828));//最开始的颜色
        // The size stays 13 in every state; only the color marks the active tab.
        tv1.setTextSize(13);
        tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_C8C8C8));//最开始的颜色
        tv2.setTextSize(13);

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page indices follow the order in which fragments are added to list below.
                viewPager.setCurrentItem(0);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
            }
        });

        fragmentManager = getActivity().getSupportFragmentManager();
        list = new ArrayList<>();
        // Two pages, in tab order: newest matches (tv1) and new users (tv2).
        Fragment newMatchFragment = new NewMatchFragment();//最新赛事fragment
        list.add(newMatchFragment);
        list.add(new NewUserFragment());
        // The child fragment manager nests the page fragments inside this fragment rather than the
        // activity.
        adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), list);//fragment的容器
        viewPager.setAdapter(adapter);//fragment容器的适配器
        viewPager.setCurrentItem(0);//最开始第一页
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Logs the offset on every scroll frame while swiping.
                Log.e("onPageScrolled", "====" + positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("onPageSelected", "====" + position);
                // Any position other than 0 is treated as the second tab; with two pages that is
                // only position 1.
                if (position == 0)//当滑动到第一页的时候
                {
                    //把页签的第一个字体颜色变黑，并且以后滑动到第一页的时候，第一个字体颜色一直为黑色
                    tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.black_282828));
                    tv1.setTextSize(13);
                    tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_C8C8C8));
                    tv2.setTextSize(13);
                } else {
                    //把页签的第一个字体颜色变灰，并且以后滑动到第二页的时候，第一个字体颜色一直为灰色
                    tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_C8C8C8));
                    tv1.setTextSize(13);
                    tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.black_282828));
                    tv2.setTextSize(13);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        return view;
    }


    private List<TextView> textList = new ArrayList<TextView>();
    private ViewPager viewPager;
    private List<Fragment> list;
    private TextView tv1, tv2;
    private FragmentManager fragmentManager;
    private TabFragmentPagerAdapter adapter;//fragment的容器
}
