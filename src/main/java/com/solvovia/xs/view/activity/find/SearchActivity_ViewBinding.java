/*
 * Looks up four views by id under the window's decor view or a given root, and stores them in
 * SearchActivity's fields. unbind() nulls those fields again so the activity no longer holds its
 * views.
 */
package com.solvovia.xs.view.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.layout.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
	private SearchActivity target;

	@UiThread
	public SearchActivity_ViewBinding(SearchActivity target) {
		// With no root given, the lookup starts at the window's decor view, so the activity's
		// content must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SearchActivity_ViewBinding(SearchActivity target, View source) {
		this.target = target;

		target.et_search = Utils.findRequiredViewAsType(source, R.id.search_et_search, "field 'et_search'", EditText.class);
		target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
		target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
		target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.sflowlayout, "field 'mFlowLayout'", FlowLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SearchActivity target = this.target;
		// Because target is cleared first, a second unbind() fails here instead of nulling fields
		// of an already released activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.et_search = null;
		target.tv_clear = null;
		target.rv_search_history = null;
		target.mFlowLayout = null;
	}
}
