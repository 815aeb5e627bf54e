/*
 * Assigns the phone entry, code entry, countdown view and commit button of a PhoneResetActivity
 * from a root view, by default the activity's decor view. unbind releases them so the activity no
 * longer holds those view references.
 */
package com.veldavio.power.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.power.R;
import com.veldavio.power.ui.widget.view.CountdownView;

public final class PhoneResetActivity_ViewBinding implements Unbinder {
  private PhoneResetActivity target;

  public PhoneResetActivity_ViewBinding(PhoneResetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneResetActivity_ViewBinding(PhoneResetActivity target, View source) {
    this.target = target;

    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_phone_reset_phone, "field 'mPhoneView'", EditText.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_phone_reset_code, "field 'mCodeView'", EditText.class);
    // The countdown is typed as the app's CountdownView class, so the view under this id must be
    // of that type or the lookup throws.
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.cv_phone_reset_countdown, "field 'mCountdownView'", CountdownView.class);
    target.mCommitView = Utils.findRequiredViewAsType(source, R.id.btn_phone_reset_commit, "field 'mCommitView'", Button.class);
  }

  @Override
  public void unbind() {
    PhoneResetActivity target = this.target;
    // The binding can be used only once; after this check passes, target stays null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCodeView = null;
    target.mCountdownView = null;
    target.mCommitView = null;
  }
}
