/*
 * Signs a user in after an identity check on their name and 18-digit ID card number, choosing one
 * of two paths from the "is_login" extra. The phone path checks the ID card, then logs in with the
 * phone and password passed in the intent. The third-party path also takes a phone number and
 * code, checks the ID card, registers the third-party account, then logs in with it. Each path
 * chains its requests: each next call starts only from the previous success callback, and
 * loginToHome gets the last login response. One progress dialog stays up through the whole chain,
 * and whichever callback ends the chain hides it.
 */
package com.veldavio.power.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.veldavio.power.R
import com.veldavio.power.loginToHome
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.Account
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.FrontCodeLogin
import com.veldavio.power.mode.net.FrontThreeLogin
import com.veldavio.power.mode.net.FrontThreeRegister
import com.veldavio.power.mode.net.RetrofitClient
import com.daltatia.robot.base.ext.RegexUtil
import kotlinx.android.synthetic.main.activity_phone.*
import retrofit2.Call

/**
 * 绑定手机
 */
class BindPhoneActivity : MyActivity() {

    override fun getLayoutId() = R.layout.activity_phone

    override fun initView() {

    }

    override fun initData() {
        // All extras are read once when the screen starts. A missing "is_login" defaults to false,
        // so the third-party path is chosen.
        val isLogin = intent.getBooleanExtra("is_login", false)
        val loginPhone = intent.getStringExtra("login_phone")
        val loginPwd = intent.getStringExtra("login_pwd")
        // In this path content_1 is hidden and only the name and ID card fields are read; the
        // phone and password come from the intent, not the form.
        if (isLogin) {//手机号登录
            val content1: LinearLayout = findViewById(R.id.content_1)
            content1.visibility = View.GONE
            btn_phone_reset_commit.setOnClickListener {
                val name = nameTv.text.toString()
                val idCard = idcardEt.text.toString()
                if (TextUtils.isEmpty(name)) {
                    toast("姓名不能为空!")
                } else if (TextUtils.isEmpty(idCard)) {
                    toast("身份证号码不能为空!")
                } else {
                    // Checks run in order and stop at the first failure, so a single toast names
                    // one problem and no request is sent.
                    if (!RegexUtil.isIDCard18(idCard)) {
                        toast("身份证号码格式不正确!")
                    } else {
                        // The dialog is not hidden on the success branch below, because the login
                        // request continues the chain and its callbacks hide it instead.
                        showDialog()
                        val client = RetrofitClient.client()
                        client.userAuthCard(idCard, name)
                            .enqueue(object : BaseRetrofitCallback<BaseResult<Any>>() {
                                override fun onSuccess(
                                    call: Call<BaseResult<Any>>?,
                                    response: BaseResult<Any>?
                                ) {
                                    // A response with resultStatus false ends the chain here with
                                    // the server's message. The response itself is assumed
                                    // non-null.
                                    if (response!!.resultStatus) {
                                        val client = RetrofitClient.client()
                                        // When is_login is true, the caller must have supplied
                                        // both login_phone and login_pwd.
                                        client.login(FrontCodeLogin(loginPhone!!, loginPwd!!))
                                            .enqueue(object : BaseRetrofitCallback<BaseResult<Account>>() {
                                                override fun onSuccess(call: Call<BaseResult<Account>>?, response: BaseResult<Account>?) {
                                                    hideDialog()
                                                    // The login response goes to loginToHome as
                                                    // received, whatever its resultStatus.
                                                    this@BindPhoneActivity.loginToHome(response)
                                                }

                                                override fun onFailure(
                                                    call: Call<BaseResult<Account>>,
                                                    e: Throwable
                                                ) {
                                                    // The base callback's failure handling runs first,
                                                    // then the dialog is closed so the screen is usable
                                                    // again.
                                                    super.onFailure(call, e)
                                                    hideDialog()
                                                }
                                            })
                                    } else {
                                        hideDialog()
                                        toast(response.errorMessage)
                                    }
                                }

                                override fun onFailure(call: Call<BaseResult<Any>>, e: Throwable) {
                                    super.onFailure(call, e)
                                    hideDialog()
                                }
                            })
                    }
                }
            }
        } else {//三方登录后未绑定手机
            // This path reads the phone and code fields as well, since no phone number arrives in
            // the intent.
            btn_phone_reset_commit.setOnClickListener {
                val phone = et_phone_reset_phone.text.toString()
                val code = et_phone_reset_code.text.toString()
                val name = nameTv.text.toString()
                val idCard = idcardEt.text.toString()
                // Validation follows field order. For example, an empty phone with an empty name
                // toasts only the phone message.
                if (TextUtils.isEmpty(phone)) {
                    toast("手机号不能为空!")
                } else if (!RegexUtil.isMobileExact(phone)) {
                    toast("手机号格式不正确!")
                } else if (TextUtils.isEmpty(code)) {
                    toast("验证码不能为空!")
                } else if (TextUtils.isEmpty(name)) {
                    toast("姓名不能为空!")
                } else if (TextUtils.isEmpty(idCard)) {
                    toast("身份证号码不能为空!")
                } else {
                    if (!RegexUtil.isIDCard18(idCard)) {
                        toast("身份证号码格式不正确!")
                    } else {
                        // The third-party values are read only at submit time and passed on as
                        // nullable; they are unwrapped later in threeRegister and threeLogin.
                        val openId = intent.getStringExtra("login_openId")
                        val threeType = intent.getStringExtra("login_threeType")
                        val nickName = intent.getStringExtra("login_nickName")
                        val avatar = intent.getStringExtra("login_avatar")

                        showDialog()
                        val client = RetrofitClient.client()
                        client.userAuthCard(idCard, name)
                            .enqueue(object : BaseRetrofitCallback<BaseResult<Any>>() {
                                override fun onSuccess(
                                    call: Call<BaseResult<Any>>?,
                                    response: BaseResult<Any>?
                                ) {
                                    // On success the dialog stays open, because threeRegister
                                    // continues the chain and owns hiding it.
                                    if (response!!.resultStatus) {
                                        threeRegister(
                                            phone,
                                            code,
                                            openId,
                                            threeType,
                                            nickName,
                                            avatar,
                                            idCard,
                                            name
                                        )
                                    } else {
                                        hideDialog()
                                        toast(response.errorMessage)
                                    }
                                }

                                override fun onFailure(call: Call<BaseResult<Any>>, e: Throwable) {
                                    super.onFailure(call, e)
                                    hideDialog()
                                }
                            })
                    }
                }
            }
        }

        // This listener is set in both paths and reads the same phone field as the third-party
        // submit handler.
        cv_phone_reset_countdown.setOnClickListener {
            val phone = et_phone_reset_phone.text.toString()
            when {
                TextUtils.isEmpty(phone) -> {
                    toast("手机号不能为空!")
                }
                !RegexUtil.isMobileExact(phone) -> {
                    toast("手机号格式不正确!")
                }
                else -> {
                    val client = RetrofitClient.client()
                    // The code is always requested with type "REGISTER", whichever path is active.
                    client.commonCode(phone, "REGISTER")
                        .enqueue(object : BaseRetrofitCallback<BaseResult<Any>>() {
                            override fun onSuccess(
                                call: Call<BaseResult<Any>>?,
                                response: BaseResult<Any>?
                            ) {
                                // The countdown starts only after the server accepts, so a
                                // rejected request leaves the button ready to press again. There
                                // is no onFailure override, so a transport failure is left to the
                                // base callback alone.
                                if (response!!.resultStatus) {
                                    cv_phone_reset_countdown.start()
                                    toast(R.string.common_code_send_hint)
                                } else {
                                    toast(response.errorMessage)
                                }
                            }
                        })
                }
            }
        }
    }

    //三方注册
    fun threeRegister(
        phone: String,
        code: String,
        openId: String?,
        threeType: String?,
        nickName: String?,
        avatar: String?,
        idCard: String,
        name: String
    ) {
        // openId, threeType, nickName and avatar must all be non-null here. The phone, code, ID
        // card and name are sent together with the third-party identity.
        val client = RetrofitClient.client()
        client.frontThreeRegister(FrontThreeRegister(phone, code, openId!!, threeType!!, nickName!!, avatar!!, idCard, name))
            .enqueue(object : BaseRetrofitCallback<BaseResult<Account>>() {
                override fun onSuccess(
                    call: Call<BaseResult<Account>>?,
                    response: BaseResult<Account>?
                ) {
                    // Registration is followed by a login with the same third-party identity. The
                    // account passed to loginToHome comes from that login. A failed registration
                    // stops here and shows the server's message.
                    if (response!!.resultStatus) {
                        threeLogin(openId, threeType, nickName, avatar)
                    } else {
                        hideDialog()
                        toast(response.errorMessage)
                    }
                }

                // A transport failure during registration ends the chain; hiding the dialog here
                // is required because no later callback will run.
                override fun onFailure(call: Call<BaseResult<Account>>, e: Throwable) {
                    super.onFailure(call, e)
                    hideDialog()
                }
            })
    }
    //三方登录
    private fun threeLogin(openid: String?, openType: String?, nickName: String?, headImg: String?) {
        val client = RetrofitClient.client()
        // The same openId, type, nickname and avatar used for registration are sent, so this logs
        // in as the account just created.
        client.frontThreeLogin(FrontThreeLogin(openid!!, openType!!, nickName!!, headImg!!))
            .enqueue(object : BaseRetrofitCallback<BaseResult<Account>>() {
                override fun onSuccess(
                    call: Call<BaseResult<Account>>?,
                    response: BaseResult<Account>?
                ) {
                    // The dialog is closed before navigating, and the response reaches loginToHome
                    // without a resultStatus check, as in the phone path.
                    hideDialog()
                    this@BindPhoneActivity.loginToHome(response)
                }

                override fun onFailure(call: Call<BaseResult<Account>>, e: Throwable) {
                    super.onFailure(call, e)
                    // This is the last point in the third-party chain where the dialog can be
                    // hidden after a network error.
                    hideDialog()
                }
            })
    }

}
