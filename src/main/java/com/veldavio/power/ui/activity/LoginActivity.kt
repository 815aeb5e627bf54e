/*
 * Signs a user in with phone and password, or through QQ or WeChat, and then sends them either to
 * the home screen or to BindPhoneActivity. onClick checks the input, shows a progress dialog and
 * sends the request through RetrofitClient. Each callback hides that dialog on both success and
 * failure. An account whose isAuth is 1 goes to loginToHome; any other result opens binding, with
 * the typed credentials or the social profile passed as extras. onActivityResult hands every
 * result to the social helper that the QQ and WeChat flows use.
 */
package com.veldavio.power.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import cn.jpush.android.api.JPushInterface

import com.veldavio.power.R
import com.veldavio.power.frontUserPush
import com.veldavio.power.loginToHome
import com.veldavio.power.mode.aop.SingleClick
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.Account
import com.veldavio.power.mode.net.BaseResult
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.FrontCodeLogin
import com.veldavio.power.mode.net.FrontThreeLogin
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.mode.other.KeyboardWatcher
import com.daltatia.robot.base.ext.RegexUtil
import com.veldavio.power.mode.util.LocationTool
import com.veldavio.power.mode.util.SocialUtil
import com.veldavio.power.mode.util.sp.SpUtil

import kotlinx.android.synthetic.main.activity_login.*

import net.brivoza.socialhelper.callback.SocialLoginCallback
import net.brivoza.socialhelper.entities.ThirdInfoEntity

import org.jetbrains.anko.startActivity

import retrofit2.Call

/**
 *    desc   : 登录界面
 */
class LoginActivity : MyActivity(), KeyboardWatcher.SoftKeyboardStateListener {

    override fun getLayoutId() = R.layout.activity_login

    override fun isSwipeEnable() = false

    override fun initView() {
        // The older version comes up here: locating starts now and each fix is saved for its home.
        LocationTool()
    }

    override fun initData() {

        // When the launching intent has "is" set to true, the user is told the account was signed
        // in on another device and an "ALL_DATA" broadcast is sent. A missing extra defaults to
        // false, so normal launches skip this.
        if(intent.getBooleanExtra("is",false)){
            Toast.makeText(this,"您的账号在其他设备登录,如非本人操作请前往修改密码",Toast.LENGTH_SHORT).show()
            val intent=Intent()
            // Only the action is set, so receivers must match this exact action string.
            intent.action="ALL_DATA"
            sendBroadcast(intent)
        }


        // These seven ids are the ones onClick branches on below.
        setOnClickListener(R.id.loginButton, R.id.loginQQ, R.id.loginWechat,R.id.tou1,R.id.tou2,R.id.resetPwdTv,R.id.registerTv)
    }

    /**
     * [KeyboardWatcher.SoftKeyboardStateListener]
     */
    override fun onSoftKeyboardOpened(keyboardHeight: Int) {
    }

    override fun onSoftKeyboardClosed() {
    }

    @SingleClick
    override fun onClick(v: View) {
        when (v.id) {
            // The checks run in order: empty phone, then a phone that fails
            // RegexUtil.isMobileExact, then an empty password. The first failure shows a toast and
            // returns before any dialog or request.
            R.id.loginButton -> {
                val phone = etPhone.text.toString()
                val pwd = pwdEt.text.toString()
                if (TextUtils.isEmpty(phone)) {
                    toast("请输入您的手机号")
                    return
                }
                if (!RegexUtil.isMobileExact(phone)) {
                    toast("手机号格式不正确")
                    return
                }
                if (TextUtils.isEmpty(pwd)) {
                    toast("密码不能为空")
                    return
                }
                // The dialog opened here is closed in both onSuccess and onFailure.
                showDialog()
                RetrofitClient.client().login(FrontCodeLogin(phone,pwd)).enqueue(object :BaseRetrofitCallback<BaseResult<Account>>(){
                    override fun onSuccess(call: Call<BaseResult<Account>>?, response: BaseResult<Account>?) {
                        hideDialog()
                        // On success the access token is saved under USER_ACCESS_TOKEN before
                        // isAuth is checked, so it is stored even when the user is sent on to
                        // phone binding.
                        if (response?.resultStatus!!){
                            val account=response.resultData!!
                            SpUtil.put("USER_ACCESS_TOKEN",account.accessToken)
                            // Only isAuth equal to 1 leads home; any other value, for example 0,
                            // opens BindPhoneActivity with is_login true plus the typed phone and
                            // password.
                            if(account.isAuth==1){
                                // The JPush registration ID is stored under jpush_registration_id
                                // before frontUserPush() and loginToHome run.
                                val registrationId =  JPushInterface.getRegistrationID(this@LoginActivity)
                                Log.e("TAG","registrationID===="+ registrationId)
                                SpUtil.put("jpush_registration_id",registrationId)

                                frontUserPush()
                                this@LoginActivity.loginToHome(response)
                            }else{
                                startActivity<BindPhoneActivity>("is_login" to true, "login_phone" to phone, "login_pwd" to pwd)
                            }
                        } else{
                            // When resultStatus is false, the server's errorMessage is shown and
                            // the user stays on this screen.
                            toast(response.errorMessage)
                        }


                    }

                    override fun onFailure(call: Call<BaseResult<Account>>, e: Throwable) {
                        // The base class's failure handling runs first, then the dialog is closed.
                        super.onFailure(call, e)
                        hideDialog()
                    }

                })
            }
            // The two agreement links open the same ProtocolActivity and differ only in the
            // protocol_action string passed.
            R.id.tou1->{
                startActivity<ProtocolActivity>("protocol_action" to "USERAGREEMENT")
            }
            R.id.tou2->{
                startActivity<ProtocolActivity>("protocol_action" to "PRIVACYPOLICY")
            }
            R.id.loginQQ -> {
                // A successful QQ login is passed to threeLogin with type "QQ". socialError has an
                // empty body, so no message is shown and no dialog has been opened at that point.
                SocialUtil.INSTANCE.socialHelper.loginQQ(activity, object : SocialLoginCallback {
                    /**
                     * 第三方登录接口返回成功时的回调方法
                     * @param info    返回的用户信息
                     */
                    override fun loginSuccess(info: ThirdInfoEntity) {
                        threeLogin(info.openId,"QQ",info.nickname,info.avatar)
                    }


                    /**
                     * 登录错误时的回调方法
                     * @param msg    错误信息
                     */
                    override fun socialError(msg: String?) {

                    }
                } )
            }
            // Same as the QQ path, except that the type sent is "WX".
            R.id.loginWechat -> {
                SocialUtil.INSTANCE.socialHelper.loginWX(activity, object : SocialLoginCallback {
                    /**
                     * 第三方登录接口返回成功时的回调方法
                     * @param info    返回的用户信息
                     */
                    override fun loginSuccess(info: ThirdInfoEntity) {
                        threeLogin(info.openId,"WX",info.nickname,info.avatar)

                    }

                    /**
                     * 登录错误时的回调方法
                     * @param msg    错误信息
                     */
                    override fun socialError(msg: String?) {

                    }
                } )
            }
            R.id.resetPwdTv -> {
                startActivity(PasswordForgetActivity::class.java)
            }
            R.id.registerTv -> {
                startActivity(RegisterActivity::class.java)
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results must reach the social helper here after the base handling, since both
        // third-party logins start from this activity.
        SocialUtil.INSTANCE.socialHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Sends the third-party openId, type, nickname and avatar, with a progress dialog shown while
     * the request runs.
     */
    fun threeLogin(openId:String,threeType:String,nickName:String,avatar:String){
        showDialog()
        RetrofitClient.client().frontThreeLogin(FrontThreeLogin(openId,threeType,nickName,avatar)).enqueue(object :BaseRetrofitCallback<BaseResult<Account>>(){
            override fun onSuccess(call: Call<BaseResult<Account>>?, response: BaseResult<Account>?) {
                hideDialog()
                // Both a true resultStatus and isAuth equal to 1 are needed to go home; a false
                // status or any other isAuth opens BindPhoneActivity with the four social values.
                if (response?.resultStatus!!&&response.resultData?.isAuth==1){
                    this@LoginActivity.loginToHome(response)
                }else{

                    startActivity<BindPhoneActivity>(LOGIN_OPENID to openId, LOGIN_THREETYPE to threeType, LOGIN_NICKNAME to nickName, LOGIN_AVATAR to avatar)
                }
            }

            override fun onFailure(call: Call<BaseResult<Account>>, e: Throwable) {
                super.onFailure(call, e)
                hideDialog()
            }

        })
    }

    /**
     * Extra keys for the social values passed to BindPhoneActivity; the receiving side must read
     * the same names.
     */
    companion object {
        const val LOGIN_OPENID="login_openId"
        const val LOGIN_NICKNAME = "login_nickName"
        const val LOGIN_AVATAR = "login_avatar"
        const val LOGIN_THREETYPE = "login_threeType"
    }
}
