/*
 * Finds the phone entry, code entry, two password entries, countdown view and commit button in a
 * root view and assigns them to the matching PasswordForgetActivity fields. unbind sets all six
 * fields back to null and detaches the binding. The one-argument constructor uses the activity's
 * decor view as that root.
 */
package com.veldavio.power.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.power.R;
import com.veldavio.power.ui.widget.view.CountdownView;

public final class PasswordForgetActivity_ViewBinding implements Unbinder {
  private PasswordForgetActivity target;

  public PasswordForgetActivity_ViewBinding(PasswordForgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordForgetActivity_ViewBinding(PasswordForgetActivity target, View source) {
    this.target = target;

    // Every id must exist in the layout with the listed type. Otherwise the constructor throws
    // IllegalStateException, and any fields already assigned before that lookup keep their values.
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_password_forget_phone, "field 'mPhoneView'", EditText.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_password_forget_code, "field 'mCodeView'", EditText.class);
    target.et_password_reset_password1 = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password1, "field 'et_password_reset_password1'", EditText.class);
    target.et_password_reset_password2 = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password2, "field 'et_password_reset_password2'", EditText.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.cv_password_forget_countdown, "field 'mCountdownView'", CountdownView.class);
    target.mCommitView = Utils.findRequiredViewAsType(source, R.id.btn_password_forget_commit, "field 'mCommitView'", Button.class);
  }

  @Override
  public void unbind() {
    PasswordForgetActivity target = this.target;
    // Because target is set to null before the fields are cleared, any second call reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCodeView = null;
    target.et_password_reset_password1 = null;
    target.et_password_reset_password2 = null;
    target.mCountdownView = null;
    target.mCommitView = null;
  }
}
