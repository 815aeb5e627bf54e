/*
 * Drives a forgotten-password screen: the user enters a phone number, requests an SMS code, then
 * submits the code with a new password typed twice. View fields are bound through @BindView, and
 * clicks on both the countdown view and the commit button are sent to onClick. Each server request
 * runs asynchronously through RetrofitClient, and its callback reports the server's result with a
 * toast.
 */
package com.veldavio.power.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.veldavio.power.R;
import com.veldavio.power.mode.aop.SingleClick;
import com.veldavio.power.mode.common.MyActivity;
import com.veldavio.power.mode.net.BaseResult;
import com.veldavio.power.mode.net.BaseRetrofitCallback;
import com.veldavio.power.mode.net.RetrofitClient;
import com.daltatia.robot.base.ext.RegexUtil;
import com.veldavio.power.ui.widget.view.CountdownView;

import retrofit2.Call;

@SuppressWarnings("ALL")
public final class PasswordForgetActivity extends MyActivity {

    @BindView(R.id.et_password_forget_phone)
    EditText mPhoneView;
    @BindView(R.id.et_password_forget_code)
    EditText mCodeView;
    /**
     * These are the two new-password entries; commit goes ahead only when their texts are exactly
     * equal.
     */
    @BindView(R.id.et_password_reset_password1)
    EditText et_password_reset_password1;
    @BindView(R.id.et_password_reset_password2)
    EditText et_password_reset_password2;
    @BindView(R.id.cv_password_forget_countdown)
    CountdownView mCountdownView;
    @BindView(R.id.btn_password_forget_commit)
    Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_forget;
    }

    @Override
    protected void initView() {
        // Only these two ids are registered, so they are the only views that reach the onClick
        // switch.
        setOnClickListener(R.id.cv_password_forget_countdown, R.id.btn_password_forget_commit);
    }

    @Override
    protected void initData() {
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        // The phone text is read before the switch because both branches send it to the server.
        final String phone = mPhoneView.getText().toString();
        switch (v.getId()) {
            case R.id.cv_password_forget_countdown:
                // Validation stops at the first failing check, an empty phone and then one that
                // fails the exact mobile match, and each failure shows its own toast without
                // making any request.
                if (TextUtils.isEmpty(phone)) {
                    toast("手机号不能为空");
                } else if (!RegexUtil.isMobileExact(phone)) {
                    toast("手机号格式不正确");
                } else {
                    // Requests a code of type LOGIN for the entered phone. The countdown starts
                    // only when the server reports success; a rejected request shows the server's
                    // error message instead.
                    RetrofitClient.client().commonCode(phone, "LOGIN")
                            .enqueue(new BaseRetrofitCallback<BaseResult<Object>>() {
                                @Override
                                public void onSuccess(Call<BaseResult<Object>> call, BaseResult<Object> result) {
                                    if (result.getResultStatus()) {
                                        toast(R.string.common_code_send_hint);
                                        mCountdownView.start();
                                    } else {
                                        toast(result.getErrorMessage());
                                    }
                                }
                            });
                }
                break;
            case R.id.btn_password_forget_commit:
                String code = mCodeView.getText().toString();
                String password1 = et_password_reset_password1.getText().toString();
                String password2 = et_password_reset_password2.getText().toString();

                // Checks run in order: empty code, then either password empty, then mismatch. For
                // example, code 1234 with passwords abc1 and abc2 stops at the mismatch toast
                // without any network call.
                if (TextUtils.isEmpty(code)) {
                    toast("验证码不能看为空");
                } else if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
                    toast("密码不能为空");
                } else {

                    if (!password1.equals(password2)) {
                        toast("密码不一致");
                    } else {
                        // The progress dialog is shown only after all local checks pass, and both
                        // onSuccess and onFailure hide it again.
                        showDialog();
                        RetrofitClient.client()
                                .resetPwd(phone, password1, code)
                                .enqueue(new BaseRetrofitCallback<BaseResult<Object>>() {
                                    @Override
                                    public void onSuccess(Call<BaseResult<Object>> call, BaseResult<Object> result) {
                                        hideDialog();
                                        if (result.getResultStatus()) {
                                            toast("密码修改成功");
                                            // On success the activity finishes, returning the user
                                            // to the screen below it on the back stack.
                                            finish();
                                        } else {
                                            toast(result.getErrorMessage());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseResult<Object>> call, Throwable t) {
                                        // Calling super.onFailure keeps the base callback's
                                        // failure handling before the dialog is dismissed.
                                        super.onFailure(call, t);
                                        hideDialog();
                                    }
                                });
                    }
                }
                break;
        }
    }
}
