/*
 * Shows search results for a key in three swipeable tabs (match, item, user), each backed by one
 * fragment in a ViewPager. The key comes from the "key" intent extra or from the keyboard's search
 * action. The shared fields pos, key, sort, is_recommend and match_key tell search() which
 * fragment to query and with which options. Tab changes and filter clicks update these fields and
 * query again. The filter row above the pager follows the selected tab.
 */
package com.solvovia.xs.view.activity.find;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.adapter.TabFragmentPagerAdapter;
import com.solvovia.xs.view.fragment.find.SearchItemFragment;
import com.solvovia.xs.view.fragment.find.SearchMatchFragment;
import com.solvovia.xs.view.fragment.find.SearchUserFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends SwipeActivity {
	@BindView(R.id.search_tab1)
	TextView tv1;
	@BindView(R.id.search_tab2)
	TextView tv2;
	@BindView(R.id.search_tab3)
	TextView tv3;
	@BindView(R.id.search_recommend)
	TextView search_recommend;
	@BindView(R.id.search_new)
	TextView search_new;
	@BindView(R.id.search_price)
	TextView search_price;
	@BindView(R.id.search_indicator_tab1)
	TextView search_indicator_tab1;
	@BindView(R.id.search_indicator_tab2)
	TextView search_indicator_tab2;
	@BindView(R.id.search_indicator_tab3)
	TextView search_indicator_tab3;
	@BindView(R.id.ll_item)
	LinearLayout ll_item;
	@BindView(R.id.search_viewPager)
	ViewPager fviewPager;
	@BindView(R.id.et_search)
	EditText etSearch;
	@BindView(R.id.iv_asc)
	ImageView iv_asc;
	@BindView(R.id.iv_desc)
	ImageView iv_desc;
	@BindView(R.id.tv_match_hot)
	TextView tvMatchHot;
	@BindView(R.id.tv_match_new)
	TextView tvMatchNew;
	@BindView(R.id.ll_match)
	LinearLayout llMatch;

	/**
	 * Fragments by tab position: 0 match, 1 item, 2 user. search() and onViewClick cast by these
	 * indexes, so reordering the list throws ClassCastException.
	 */
	private List<Fragment> mlist;
	private List<TextView> textList = new ArrayList<>();
	private TabFragmentPagerAdapter adapter;
	private FragmentManager fragmentManager;
	private String key;
	/**
	 * Price order sent to the item search. It starts at "asc" and toggles on each price click.
	 */
	private String sort = "asc";
	/**
	 * Index of the selected tab, kept in step with the pager by onPageSelected. search() uses it
	 * to pick the fragment.
	 */
	private int pos = 0;
	/**
	 * Set to "1" when the recommend option is chosen and to "" for the new option.
	 */
	private String is_recommend = "";
	private String match_key = "hot";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound fields are null until this call, so it must come before any view access below.
		ButterKnife.bind(this);
		setSwipeAnyWhere(true);
		swipeAnyWhere = false;
		setPriceSelect(iv_asc);
		Drawable drawable = getResources().getDrawable(R.drawable.img_search);
		// setCompoundDrawables draws a drawable at its own bounds, so without a size the search
		// icon would not show. The 30 by 30 size is in pixels.
		drawable.setBounds(0, 0, 30, 30);
		etSearch.setCompoundDrawables(drawable, null, null, null);
		// This is null when the extra is missing, and it is passed to the first search as is.
		key = getIntent().getStringExtra("key");
		tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fviewPager.setCurrentItem(0);
			}
		});
		tv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fviewPager.setCurrentItem(1);
			}
		});
		tv3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fviewPager.setCurrentItem(2);
			}
		});
		fragmentManager = getSupportFragmentManager();


		mlist = new ArrayList<Fragment>();
		mlist.add(new SearchMatchFragment());
		mlist.add(new SearchItemFragment());
		mlist.add(new SearchUserFragment());
		adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), mlist);
		fviewPager.setAdapter(adapter);
		// The page listener is not added yet, so this does not fire onPageSelected. The first
		// query is made by the explicit call below, with pos still 0.
		fviewPager.setCurrentItem(0);
		search(key);
		// The default item option is recommend, so search() later derives is_recommend "1" because
		// search_new is unselected.
		setTextColorSelect(search_recommend);
		setTextColorMatch(tvMatchHot);
		setTextColorTitle(tv1);
		fviewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset,
			                           int positionOffsetPixels) {
				Log.e("onPageScrolled", "====" + positionOffset);
			}

			@Override
			public void onPageSelected(int position) {
				// pos must change before search() so the query goes to the newly shown tab. As a
				// result, every tab switch re-runs the current key.
				pos = position;
				search(key);
				Log.e("onPageSelected", "====" + position);
				// Position 0 shows the match filters, 1 shows the item filters and 2 shows
				// neither. Only the indicator under the selected title stays visible.
				if (position == 0) {
					ll_item.setVisibility(View.GONE);
					llMatch.setVisibility(View.VISIBLE);
					setTextColorTitle(tv1);
					search_indicator_tab1.setVisibility(View.VISIBLE);
					search_indicator_tab2.setVisibility(View.INVISIBLE);
					search_indicator_tab3.setVisibility(View.INVISIBLE);
				} else if (position == 1) {
					ll_item.setVisibility(View.VISIBLE);
					llMatch.setVisibility(View.GONE);
					setTextColorTitle(tv2);
					search_indicator_tab1.setVisibility(View.INVISIBLE);
					search_indicator_tab2.setVisibility(View.VISIBLE);
					search_indicator_tab3.setVisibility(View.INVISIBLE);
				} else if (position == 2) {
					ll_item.setVisibility(View.GONE);
					llMatch.setVisibility(View.GONE);
					setTextColorTitle(tv3);
					search_indicator_tab1.setVisibility(View.INVISIBLE);
					search_indicator_tab2.setVisibility(View.INVISIBLE);
					search_indicator_tab3.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed. Returning false for other actions leaves
				// them to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (etSearch.getText().toString().trim().length() > 0) {
						// The new key is kept, so the other tabs and the filters search it too.
						search(key = etSearch.getText().toString().trim());
					} else {
						// Blank or whitespace-only input shows a message and keeps the previous
						// key.
						ToastUtil.show("请输入内容");
					}

					return true;
				}
				return false;
			}
		});
	}

	// Runs the query on the fragment of the currently selected tab.
	private void search(String key) {
		SearchMatchFragment matchFragment = (SearchMatchFragment) mlist.get(0);
		SearchItemFragment itemFragment = (SearchItemFragment) mlist.get(1);
		SearchUserFragment userFragment = (SearchUserFragment) mlist.get(2);
		if (pos == 0) {
			matchFragment.search(key, match_key);
		} else if (pos == 1) {
			// The item filter follows the recommended/newest option shown as selected.
			is_recommend = search_new.isSelected() ? "" : "1";
			itemFragment.search(key, "price", is_recommend, sort);
		} else if (pos == 2) {
			userFragment.search(key);
		}

	}

	public void cancel(View view) {
		hideKeyboard(SearchResultActivity.this, etSearch);
		finish();
	}

	/**
	 * Closes the soft keyboard attached to v's window. Nothing happens if the input service is
	 * unavailable.
	 */
	public void hideKeyboard(Context cnt, final View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@OnClick({R.id.search_recommend, R.id.search_new, R.id.rl_price, R.id.tv_match_hot, R.id.tv_match_new})
	public void onViewClick(View view) {

		SearchItemFragment itemFragment = (SearchItemFragment) mlist.get(1);
		SearchMatchFragment matchFragment = (SearchMatchFragment) mlist.get(0);
		// Item filter clicks always query the item fragment, and match clicks always query the
		// match fragment, whatever tab is shown. Both use the current key.
		switch (view.getId()) {
			case R.id.search_recommend:
				setTextColorSelect(search_recommend);
				is_recommend = "1";
				itemFragment.search(key, "price", is_recommend, sort);
				break;
			case R.id.search_new:
				setTextColorSelect(search_new);
				is_recommend = "";
				itemFragment.search(key, "price", is_recommend, sort);
				break;
			case R.id.rl_price:
				// Example: sort starts at "asc", so the first click sets "desc" and selects
				// iv_desc, and the next click restores "asc". Any other value also falls back to
				// "asc".
				if ("asc".equals(sort)) {
					sort = "desc";
					setPriceSelect(iv_desc);
				} else {
					sort = "asc";
					setPriceSelect(iv_asc);
				}
				itemFragment.search(key, "price", is_recommend, sort);
				break;
			case R.id.tv_match_hot:
				setTextColorMatch(tvMatchHot);
				match_key = "hot";
				matchFragment.search(key, match_key);
				break;
			case R.id.tv_match_new:
				setTextColorMatch(tvMatchNew);
				match_key = "new";
				matchFragment.search(key, match_key);
				break;
		}
	}

	/**
	 * Each of these helpers clears every view in its group and then selects the given one, so only
	 * that view shows as selected, like a radio group.
	 */
	private void setPriceSelect(ImageView iv) {
		iv_asc.setSelected(false);
		iv_desc.setSelected(false);
		iv.setSelected(true);
	}

	private void setTextColorSelect(TextView tv) {
		search_recommend.setSelected(false);
		search_new.setSelected(false);
		search_price.setSelected(false);
		tv.setSelected(true);
	}

	private void setTextColorMatch(TextView tv) {
		tvMatchNew.setSelected(false);
		tvMatchHot.setSelected(false);
		tv.setSelected(true);
	}

	private void setTextColorTitle(TextView tv) {
		tv1.setSelected(false);
		tv2.setSelected(false);
		tv3.setSelected(false);
		tv.setSelected(true);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_search_result;
	}

}
