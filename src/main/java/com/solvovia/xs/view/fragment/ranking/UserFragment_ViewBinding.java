/*
 * Assigns UserFragment's two bound view fields from the view tree passed in, and sets them to null
 * in unbind. unbind works once; a second call throws IllegalStateException.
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

public class UserFragment_ViewBinding implements Unbinder
{
	private UserFragment target;

	@UiThread
	public UserFragment_ViewBinding(UserFragment target, View source)
	{
		this.target = target;

		// Looks up each view by id and type. The quoted field name appears in the error if the
		// view is missing or has the wrong type.
		target.rv_user = Utils.findRequiredViewAsType(source, R.id.ranking_user_fragment_rv,
				"field 'rv_user'", RecyclerView.class);
		target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.ranking_user_fragment_sr,
				"field 'smartRefresh'", SmartRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		UserFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared before the fields, so a second call reaches the exception above.
		this.target = null;

		target.rv_user = null;
		target.smartRefresh = null;
	}
}
