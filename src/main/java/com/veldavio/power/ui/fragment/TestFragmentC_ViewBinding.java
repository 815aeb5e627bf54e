/*
 * Binds the one image view of the fragment's layout into its field, failing at construction if the
 * id is absent or is not an ImageView. unbind clears the field and throws if it runs twice.
 */
package com.veldavio.power.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.power.R;

public final class TestFragmentC_ViewBinding implements Unbinder {
  private TestFragmentC target;

  public TestFragmentC_ViewBinding(TestFragmentC target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_test_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    TestFragmentC target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
