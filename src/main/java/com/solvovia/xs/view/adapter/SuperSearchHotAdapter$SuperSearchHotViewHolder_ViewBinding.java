/*
 * Binds the views of a SuperSearchHotViewHolder. The constructor looks up each field's view by id
 * in the item view and assigns it, and unbind clears those fields again. ButterKnife.bind(this,
 * itemView) in the holder's constructor reaches this constructor, so every listed id must exist in
 * the inflated layout before the adapter can create a holder.
 */
package com.solvovia.xs.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.imageview.CircleImageView;

public class SuperSearchHotAdapter$SuperSearchHotViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private SuperSearchHotAdapter.SuperSearchHotViewHolder target;

  @UiThread
  public SuperSearchHotAdapter$SuperSearchHotViewHolder_ViewBinding(SuperSearchHotAdapter.SuperSearchHotViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view is not of the given class. A layout lacking one of these ids therefore
    // fails when the holder is created, not when it is bound.
    target.newcollocationRivPhoto = Utils.findRequiredViewAsType(source, R.id.newcollocation_riv_photo, "field 'newcollocationRivPhoto'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.newcollocationCivHeadportrait = Utils.findRequiredViewAsType(source, R.id.newcollocation_civ_headportrait, "field 'newcollocationCivHeadportrait'", CircleImageView.class);
    target.newcollocationTvName = Utils.findRequiredViewAsType(source, R.id.newcollocation_tv_name, "field 'newcollocationTvName'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.newmatchLay = Utils.findRequiredViewAsType(source, R.id.newmatch_lay, "field 'newmatchLay'", LinearLayout.class);
    target.newmatchReLayGo = Utils.findRequiredViewAsType(source, R.id.newmatch_re_lay_go, "field 'newmatchReLayGo'", RelativeLayout.class);
    target.newcollocationLlItem = Utils.findRequiredViewAsType(source, R.id.newcollocation_ll_item, "field 'newcollocationLlItem'", CardView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'tvLikeNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperSearchHotAdapter.SuperSearchHotViewHolder target = this.target;
    // Clearing this.target before the fields means any second call to unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item's views.
    target.newcollocationRivPhoto = null;
    target.tvGoodsName = null;
    target.newcollocationCivHeadportrait = null;
    target.newcollocationTvName = null;
    target.ivLike = null;
    target.newmatchLay = null;
    target.newmatchReLayGo = null;
    target.newcollocationLlItem = null;
    target.tvLikeNumber = null;
  }
}
