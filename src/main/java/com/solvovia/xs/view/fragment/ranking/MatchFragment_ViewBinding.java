/*
 * Assigns MatchFragment's two bound view fields from the view tree passed in, and sets them back
 * to null in unbind.
 */
package com.solvovia.xs.view.fragment.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;

public class MatchFragment_ViewBinding implements Unbinder
{
	private MatchFragment target;

	@UiThread
	public MatchFragment_ViewBinding(MatchFragment target, View source)
	{
		this.target = target;

		// Looks up each view by id and type. The quoted field name is used in the error message if
		// the view is missing or has the wrong type.
		target.rv_rankmatch = Utils.findRequiredViewAsType(source, R.id.ranking_match_fragment_rv,
				"field 'rv_rankmatch'", RecyclerView.class);
		target.sr_rankmatch = Utils.findRequiredViewAsType(source, R.id.ranking_match_fragment_sr,
				"field 'sr_rankmatch'", SmartRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		MatchFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, so a second unbind reaches the
		// IllegalStateException above.
		this.target = null;

		target.rv_rankmatch = null;
		target.sr_rankmatch = null;
	}
}
