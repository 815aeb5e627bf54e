/*
 * Looks up five views by id in the fragment's layout, stores them in the fragment's fields, and
 * clears those fields again in unbind. Every lookup is required, so the constructor fails if the
 * layout lacks any of the ids. unbind may run only once, because it clears its own target
 * reference first and throws on a second call.
 */
package com.veldavio.power.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.power.R;
import com.veldavio.power.ui.widget.XCollapsingToolbarLayout;

public final class TestFragmentA_ViewBinding implements Unbinder {
  private TestFragmentA target;

  public TestFragmentA_ViewBinding(TestFragmentA target, View source) {
    this.target = target;

    // The quoted field name goes into the error message when the id is absent or the view has
    // another type.
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctl_test_bar, "field 'mCollapsingToolbarLayout'", XCollapsingToolbarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.t_test_title, "field 'mToolbar'", Toolbar.class);
    target.mAddressView = Utils.findRequiredViewAsType(source, R.id.tv_test_address, "field 'mAddressView'", TextView.class);
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.tv_test_hint, "field 'mHintView'", TextView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.iv_test_search, "field 'mSearchView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TestFragmentA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any repeated unbind hit the check above
    // instead of touching the fragment again.
    this.target = null;

    target.mCollapsingToolbarLayout = null;
    target.mToolbar = null;
    target.mAddressView = null;
    target.mHintView = null;
    target.mSearchView = null;
  }
}
