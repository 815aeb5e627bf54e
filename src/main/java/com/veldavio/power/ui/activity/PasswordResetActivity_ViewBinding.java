/*
 * Attaches the two password entries and the commit button of a PasswordResetActivity, found in a
 * given root view or by default in its window's decor view, and clears them on unbind.
 */
package com.veldavio.power.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.power.R;

public final class PasswordResetActivity_ViewBinding implements Unbinder {
  private PasswordResetActivity target;

  public PasswordResetActivity_ViewBinding(PasswordResetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordResetActivity_ViewBinding(PasswordResetActivity target, View source) {
    this.target = target;

    // Both password fields must be EditText views; if a view of another type sits under these ids,
    // the lookup throws, naming the field.
    target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password1, "field 'mPasswordView1'", EditText.class);
    target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password2, "field 'mPasswordView2'", EditText.class);
    target.mCommitView = Utils.findRequiredViewAsType(source, R.id.btn_password_reset_commit, "field 'mCommitView'", Button.class);
  }

  @Override
  public void unbind() {
    PasswordResetActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise clear the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordView1 = null;
    target.mPasswordView2 = null;
    target.mCommitView = null;
  }
}
