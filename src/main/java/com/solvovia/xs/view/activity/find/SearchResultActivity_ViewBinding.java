/*
 * Connects SearchResultActivity's fields to the views of its layout and routes clicks on five
 * views to its onViewClick. The constructor looks up each id under the source view and fails at
 * once if one is missing or has another type. unbind() later releases both the fields and the
 * click listeners, and it may run only once.
 */
package com.solvovia.xs.view.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovia.xs.R;

public class SearchResultActivity_ViewBinding implements Unbinder {
	private SearchResultActivity target;

	private View viewSearchRecommend;
	private View viewSearchNew;
	private View viewRlPrice;
	private View viewMatchHot;
	private View viewMatchNew;

	@UiThread
	public SearchResultActivity_ViewBinding(SearchResultActivity target) {
		// Without a root view, the lookup starts at the window's decor view, so the activity's
		// content must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
		// target is stored first because unbind() checks and clears it.
		this.target = target;

		target.tv1 = Utils.findRequiredViewAsType(source, R.id.search_tab1, "field 'tv1'", TextView.class);
		target.tv2 = Utils.findRequiredViewAsType(source, R.id.search_tab2, "field 'tv2'", TextView.class);
		target.tv3 = Utils.findRequiredViewAsType(source, R.id.search_tab3, "field 'tv3'", TextView.class);
		View view;
		// findRequiredView throws IllegalStateException naming this field and method when the id
		// is absent. castView then checks the view type.
		view = Utils.findRequiredView(source, R.id.search_recommend, "field 'search_recommend' and method 'onViewClick'");
		target.search_recommend = Utils.castView(view, R.id.search_recommend, "field 'search_recommend'", TextView.class);
		// This reference is kept so unbind() can remove the listener later.
		viewSearchRecommend = view;
		// The debouncing listener ignores clicks on any bound view until the main thread has run
		// the reset posted by the first click, so a quick double tap runs onViewClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.search_new, "field 'search_new' and method 'onViewClick'");
		target.search_new = Utils.castView(view, R.id.search_new, "field 'search_new'", TextView.class);
		viewSearchNew = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		// The views bound below are for field access only and get no listener.
		target.search_price = Utils.findRequiredViewAsType(source, R.id.search_price, "field 'search_price'", TextView.class);
		target.search_indicator_tab1 = Utils.findRequiredViewAsType(source, R.id.search_indicator_tab1, "field 'search_indicator_tab1'", TextView.class);
		target.search_indicator_tab2 = Utils.findRequiredViewAsType(source, R.id.search_indicator_tab2, "field 'search_indicator_tab2'", TextView.class);
		target.search_indicator_tab3 = Utils.findRequiredViewAsType(source, R.id.search_indicator_tab3, "field 'search_indicator_tab3'", TextView.class);
		target.ll_item = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
		target.fviewPager = Utils.findRequiredViewAsType(source, R.id.search_viewPager, "field 'fviewPager'", ViewPager.class);
		target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
		target.iv_asc = Utils.findRequiredViewAsType(source, R.id.iv_asc, "field 'iv_asc'", ImageView.class);
		target.iv_desc = Utils.findRequiredViewAsType(source, R.id.iv_desc, "field 'iv_desc'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.tv_match_hot, "field 'tvMatchHot' and method 'onViewClick'");
		target.tvMatchHot = Utils.castView(view, R.id.tv_match_hot, "field 'tvMatchHot'", TextView.class);
		viewMatchHot = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_match_new, "field 'tvMatchNew' and method 'onViewClick'");
		target.tvMatchNew = Utils.castView(view, R.id.tv_match_new, "field 'tvMatchNew'", TextView.class);
		viewMatchNew = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
		target.llMatch = Utils.findRequiredViewAsType(source, R.id.ll_match, "field 'llMatch'", LinearLayout.class);
		// rl_price has no field in the activity. Only its click is wired, and the view is held
		// solely so unbind() can clear its listener.
		view = Utils.findRequiredView(source, R.id.rl_price, "method 'onViewClick'");
		viewRlPrice = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClick(v);
			}
		});
	}

	/**
	 * Subclasses that override unbind() must call this version.
	 */
	@Override
	@CallSuper
	public void unbind() {
		SearchResultActivity target = this.target;
		// A second unbind() fails here because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Fields are nulled so the activity no longer references its views after unbinding.
		target.tv1 = null;
		target.tv2 = null;
		target.tv3 = null;
		target.search_recommend = null;
		target.search_new = null;
		target.search_price = null;
		target.search_indicator_tab1 = null;
		target.search_indicator_tab2 = null;
		target.search_indicator_tab3 = null;
		target.ll_item = null;
		target.fviewPager = null;
		target.etSearch = null;
		target.iv_asc = null;
		target.iv_desc = null;
		target.tvMatchHot = null;
		target.tvMatchNew = null;
		target.llMatch = null;

		// Listeners are removed so the views stop holding anonymous classes that reference the
		// activity.
		viewSearchRecommend.setOnClickListener(null);
		viewSearchRecommend = null;
		viewSearchNew.setOnClickListener(null);
		viewSearchNew = null;
		viewMatchHot.setOnClickListener(null);
		viewMatchHot = null;
		viewMatchNew.setOnClickListener(null);
		viewMatchNew = null;
		viewRlPrice.setOnClickListener(null);
		viewRlPrice = null;
	}
}
