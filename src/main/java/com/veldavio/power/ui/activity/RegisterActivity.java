/*
 * Registration screen that sends an SMS code to a phone number and then creates an account from
 * the entered fields. A submit tap runs the checks in a fixed order and shows only the first
 * failure. Only when all of them pass does it chain three requests: check the name against the ID
 * number, register, then report the push registration ID. Agreement to the terms is held in
 * isSelect, flipped by the icon and read at submit. The progress dialog opened before the first
 * request is closed on every path that ends the chain.
 */
package com.veldavio.power.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.veldavio.power.R;
import com.veldavio.power.StaticMethodKt;
import com.veldavio.power.mode.common.MyActivity;
import com.veldavio.power.mode.net.Account;
import com.veldavio.power.mode.net.BaseResult;
import com.veldavio.power.mode.net.BaseRetrofitCallback;
import com.veldavio.power.mode.net.PushRequest;
import com.veldavio.power.mode.net.ResisterBody;
import com.veldavio.power.mode.net.RetrofitClient;
import com.daltatia.robot.base.ext.RegexUtil;
import com.veldavio.power.mode.util.sp.SpUtil;
import com.veldavio.power.ui.widget.view.CountdownView;
import com.veldavio.power.ui.widget.view.PasswordEditText;

import retrofit2.Call;

public final class RegisterActivity extends MyActivity {

    @BindView(R.id.et_register_phone)
    EditText mPhoneView;
    @BindView(R.id.cv_register_countdown)
    CountdownView mCountdownView;
    @BindView(R.id.et_register_code)
    AppCompatEditText mCodeView;
    @BindView(R.id.et_register_password1)
    PasswordEditText et_register_password1;
    @BindView(R.id.et_register_password2)
    PasswordEditText et_register_password2;
    @BindView(R.id.yq_code_et)
    EditText yq_code_et;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.idcardEt)
    EditText idcardEt;
    @BindView(R.id.btn_register_commit)
    Button mCommitView;

    @Override
    protected int getLayoutId(){
        return R.layout.activity_register;
    }

    /**
     * Starts false, so submit is refused until the icon has been tapped an odd number of times;
     * each tap flips it and swaps the icon to match.
     */
    boolean isSelect = false;


    @Override
    protected void initView(){
        // Taps on the countdown view and the commit button both arrive in onClick below, which
        // switches on the view id.
        setOnClickListener(R.id.cv_register_countdown, R.id.btn_register_commit);

        // Toggles agreement to the terms of use and privacy policy
        ImageView ivUse = findViewById(R.id.ivUse);
        ivUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSelect){
                    isSelect = true;
                    ivUse.setImageResource(R.mipmap.recharge_checkbox);
                }else{
                    isSelect = false;
                    ivUse.setImageResource(R.mipmap.recharge_checkbox_nor);
                }

            }
        });

        // Going to login only finishes this screen, returning to whatever screen started it.
        findViewById(R.id.toLoginTv).setOnClickListener(view -> finish());

    }

    @Override
    protected void initData(){}

    @Override
    public void onClick(View view){
        // Read once per tap; the commit branch captures this value for the register body without
        // checking it again.
        final String phone = mPhoneView.getText().toString();

        switch(view.getId()){
            case R.id.cv_register_countdown:

                // A code request needs a non-empty phone that passes the exact mobile check; for
                // example, an empty field shows a toast and sends nothing.
                if (TextUtils.isEmpty(phone)){
                    toast("手机号不能为空");
                } else if (!RegexUtil.isMobileExact(phone)){
                    toast(R.string.common_phone_input_error);
                } else{

                    // The countdown starts only after the server reports success, so a refused
                    // send shows the server's message and leaves the countdown idle.
                    RetrofitClient.client().commonCode(phone, "REGISTER").enqueue(new BaseRetrofitCallback<BaseResult<Object>>() {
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
            case R.id.btn_register_commit:
                final String code = mCodeView.getText().toString();
                String pwd1 = et_register_password1.getText().toString();
                String pwd2 = et_register_password2.getText().toString();
                String invitation = yq_code_et.getText().toString();
                String name = nameEt.getText().toString();
                String idcard = idcardEt.getText().toString();

                // Checks stop at the first failure, one toast per tap; for example, matching
                // passwords with an empty name shows only the name error, even if the ID number is
                // also malformed.
                if (TextUtils.isEmpty(code)) {
                    toast("验证码不能看为空");
                }else if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)){
                    toast("密码不能为空");

                }else if (!pwd1.equals(pwd2)){
                    toast("密码不一致");
                }else if (TextUtils.isEmpty(name)){
                    toast("姓名不能为空");
                }else if (TextUtils.isEmpty(idcard)){
                    toast("身份证号码不能为空");
                }else if (!RegexUtil.isIDCard18(idcard)){
                    toast("身份证号码格式不正确");
                } else if (!isSelect){
                    toast("请阅读并同意使用条款和隐私政策");
                } else{
                    // Shown before the first request; the success, refusal and failure branches
                    // below each end with hideDialog.
                    showDialog();
                    // The identity check runs before registration, so a rejected name and ID pair
                    // never reaches the register call.
                    RetrofitClient.client().userAuthCard(idcard,name).enqueue(new BaseRetrofitCallback<BaseResult<Object>>() {
                        @Override
                        public void onSuccess(Call<BaseResult<Object>> call, BaseResult<Object> result) {
                            if (result.getResultStatus()) {

                                // The body uses the values captured when the button was tapped;
                                // edits made while the requests run are not sent.
                                RetrofitClient.client().register(new ResisterBody(phone,code,pwd1,name,idcard,invitation)).enqueue(new BaseRetrofitCallback<BaseResult<Account>>() {
                                    @Override
                                    public void onSuccess(Call<BaseResult<Account>> call, BaseResult<Account> result) {
                                        hideDialog();
                                        if (result.getResultStatus()) {
                                            // The push ID is stored first and then read back for
                                            // the push report, which is sent after loginToHome.
                                            String registrationID = JPushInterface.getRegistrationID(RegisterActivity.this);
                                            Log.e("TAG", "registrationID====" + registrationID);
                                            SpUtil.put("jpush_registration_id", registrationID);
                                            Log.e("TAG", "ID====" + SpUtil.getString("jpush_registration_id"));
                                            StaticMethodKt.loginToHome(RegisterActivity.this, result);
                                            // Sent once loginToHome has saved the token; the push
                                            // report's result is ignored.
                                            RetrofitClient.client().frontUserPush(new PushRequest(SpUtil.getString("jpush_registration_id"),
                                                    "ANDROID", "JPUSH")).enqueue(new BaseRetrofitCallback<BaseResult<Object>>() {
                                                @Override
                                                public void onSuccess(Call<BaseResult<Object>> call, BaseResult<Object> result) {

                                                }
                                            });
                                        } else {
                                            toast(result.getErrorMessage());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BaseResult<Account>> call, Throwable e) {
                                        // Keeps the base callback's failure handling, then closes
                                        // the dialog left open since submit.
                                        super.onFailure(call, e);
                                        hideDialog();
                                    }
                                });

                            } else {
                                // The identity check was refused: the dialog closes, the server's
                                // message is shown, and no account is created.
                                hideDialog();
                                toast(result.getErrorMessage());
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseResult<Object>> call, Throwable e) {
                            // A transport failure on the identity check ends the chain the same
                            // way, without calling register.
                            super.onFailure(call, e);
                            hideDialog();
                        }
                    });
                }

                break;
        }
    }
}
