/*
 * Fills a PhoneVerifyActivity's phone view, code entry, countdown view and commit button from a
 * root view and sets them back to null on unbind. The phone view only has to be a TextView, while
 * the code view must be an EditText.
 */
package com.veldavio.power.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.power.R;
import com.veldavio.power.ui.widget.view.CountdownView;

public final class PhoneVerifyActivity_ViewBinding implements Unbinder {
  private PhoneVerifyActivity target;

  public PhoneVerifyActivity_ViewBinding(PhoneVerifyActivity target) {
    // Without an explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneVerifyActivity_ViewBinding(PhoneVerifyActivity target, View source) {
    this.target = target;

    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.tv_phone_verify_phone, "field 'mPhoneView'", TextView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_phone_verify_code, "field 'mCodeView'", EditText.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.cv_phone_verify_countdown, "field 'mCountdownView'", CountdownView.class);
    target.mCommitView = Utils.findRequiredViewAsType(source, R.id.btn_phone_verify_commit, "field 'mCommitView'", Button.class);
  }

  @Override
  public void unbind() {
    PhoneVerifyActivity target = this.target;
    // Throws on a repeated unbind instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCodeView = null;
    target.mCountdownView = null;
    target.mCommitView = null;
  }
}
