/*
 * Fills RegisterActivity's nine annotated view fields with views from its layout, matched by id
 * and type, and nulls them on unbind. The one-argument constructor searches from the window's
 * decor view, so it must run after the content view is set, or the first lookup fails. Every field
 * is filled before the constructor returns, so a missing view fails the whole binding rather than
 * leaving some fields null. unbind drops the target reference first, so a second call throws
 * instead of clearing twice.
 */
package com.veldavio.power.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldavio.power.R;
import com.veldavio.power.ui.widget.view.CountdownView;
import com.veldavio.power.ui.widget.view.PasswordEditText;

public final class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // field name appears only in that error message.
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mPhoneView'", EditText.class);
    target.mCountdownView = Utils.findRequiredViewAsType(source, R.id.cv_register_countdown, "field 'mCountdownView'", CountdownView.class);
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mCodeView'", AppCompatEditText.class);
    target.et_register_password1 = Utils.findRequiredViewAsType(source, R.id.et_register_password1, "field 'et_register_password1'", PasswordEditText.class);
    target.et_register_password2 = Utils.findRequiredViewAsType(source, R.id.et_register_password2, "field 'et_register_password2'", PasswordEditText.class);
    target.yq_code_et = Utils.findRequiredViewAsType(source, R.id.yq_code_et, "field 'yq_code_et'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.idcardEt = Utils.findRequiredViewAsType(source, R.id.idcardEt, "field 'idcardEt'", EditText.class);
    target.mCommitView = Utils.findRequiredViewAsType(source, R.id.btn_register_commit, "field 'mCommitView'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise clear fields of an activity already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCountdownView = null;
    target.mCodeView = null;
    target.et_register_password1 = null;
    target.et_register_password2 = null;
    target.yq_code_et = null;
    target.nameEt = null;
    target.idcardEt = null;
    target.mCommitView = null;
  }
}
