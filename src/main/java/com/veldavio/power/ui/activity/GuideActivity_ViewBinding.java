/*
 * Binds the guide screen's view pager, page indicator and completion image into fields of a
 * GuideActivity, and clears them again through the ButterKnife Unbinder contract. The one-argument
 * constructor searches the activity's whole window, while the two-argument one searches any root
 * view it is given; unbind may be called only once.
 */
package com.veldavio.power.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rd.PageIndicatorView;
import com.veldavio.power.R;

public final class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_guide_pager, "field 'mViewPager'", ViewPager.class);
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.pv_guide_indicator, "field 'mIndicatorView'", PageIndicatorView.class);
    target.mCompleteView = Utils.findRequiredViewAsType(source, R.id.iv_guide_complete, "field 'mCompleteView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // Because target is set to null before the fields are cleared, a second unbind call fails here
    // instead of clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicatorView = null;
    target.mCompleteView = null;
  }
}
