/*
 * Binds the circle image, the switch button and the countdown view from the given layout into the
 * fragment's fields, and nulls them in unbind. Each lookup is required, so a layout missing any of
 * the three ids fails in the constructor. A second unbind throws because the target reference has
 * already been cleared.
 */
package com.veldavio.power.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.power.R;
import com.veldavio.power.ui.widget.view.CountdownView;
import com.veldavio.power.ui.widget.view.SwitchButton;

public final class TestFragmentB_ViewBinding implements Unbinder {
  private TestFragmentB target;

  public TestFragmentB_ViewBinding(TestFragmentB target, View source) {
    this.target = target;

    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.iv_test_circle, "field 'mCircleView'", ImageView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.sb_test_switch, "field 'mSwitchButton'", SwitchButton.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.cv_test_countdown, "field 'mCountdownView'", CountdownView.class);
  }

  @Override
  public void unbind() {
    TestFragmentB target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCircleView = null;
    target.mSwitchButton = null;
    target.mCountdownView = null;
  }
}
