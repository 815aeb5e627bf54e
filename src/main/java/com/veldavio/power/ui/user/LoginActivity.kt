package com.veldavio.power.ui.user

import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.daltatia.robot.base.ext.RegexUtil
import com.daltatia.robot.base.ext.ResUtil
import com.daltatia.robot.base.model.Account
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.router.createIntent
import com.daltatia.robot.base.router.startMain
import com.daltatia.robot.base.ui.activity.BaseMvvmActivity
import com.jakewharton.rxbinding3.view.clicks
import com.veldavio.power.R
import com.veldavio.power.mode.util.SocialUtil
import com.veldavio.power.model.ThirdInfo
import com.veldavio.power.mvvm.model.LoginViewModel
import com.veldavio.power.mvvm.repository.LoginRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_code_login.*
import net.brivoza.socialhelper.callback.SocialLoginCallback
import net.brivoza.socialhelper.entities.ThirdInfoEntity
import java.util.concurrent.TimeUnit

/**
 * Signs in with the phone and an SMS code (and an optional invite code), or with WeChat or QQ (an
 * account not yet bound binds a phone first); a user who has not said whether they are a rider is
 * asked first, everyone else goes to the main screen.
 */
class LoginActivity : BaseMvvmActivity<LoginRepository, LoginViewModel>() {
    private val codeTimes = 59L

    override fun getLayoutId(): Int = R.layout.activity_code_login

    override fun createViewModel(): LoginViewModel =
        ViewModelProvider(this).get(LoginViewModel::class.java)

    override fun initViewModel() {
        mViewModel.codeLiveData.observe(this, Observer {
            when (it) {
                is Either.Left -> {
                    showToast("验证码已发送")
                    countDown()
                }
                is Either.Right -> onError(it.b)
            }
        })
        mViewModel.accountLiveData.observe(this, Observer {
            when (it) {
                is Either.Left -> toNext(it.a)
                is Either.Right -> onError(it.b)
            }
        })
        // A third-party account not yet bound to a phone comes back as its ThirdInfo: bind a phone.
        mViewModel.thirdLiveData.observe(this, Observer {
            when (it) {
                is Either.Left -> toNext(it.a)
                is Either.Right -> when (val third = it.b) {
                    is Either.Left -> startActivity(createIntent<PhoneActivity>("bind_phone_third_info" to third.a))
                    is Either.Right -> onError(third.b)
                }
            }
        })
    }

    override fun initData() {
        addDisposable(tvCode.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            val phone = etPhone.text.toString()
            if (RegexUtil.isMobile(phone)) mViewModel.commonCode(phone) else showToast("请输入正确的手机号")
        })
        addDisposable(loginButton.clicks().throttleFirst(2, TimeUnit.SECONDS).subscribe {
            val phone = etPhone.text.toString()
            val code = etCode.text.toString()
            when {
                !RegexUtil.isMobile(phone) -> showToast("请输入正确的手机号")
                code.isEmpty() -> showToast("请输入验证码")
                else -> mViewModel.frontCodeLogin(phone, code, etInvite.text.toString())
            }
        })
        loginWechat.setOnClickListener { SocialUtil.INSTANCE.socialHelper.loginWX(this, threeLogin("WX")) }
        loginQQ.setOnClickListener { SocialUtil.INSTANCE.socialHelper.loginQQ(this, threeLogin("QQ")) }
    }

    /**
     * Signs in with the WeChat ("WX") or QQ ("QQ") user; a failed sign-in shows its message.
     */
    private fun threeLogin(threeType: String) = object : SocialLoginCallback {
        override fun loginSuccess(info: ThirdInfoEntity) =
            mViewModel.threeLogin(ThirdInfo(info.openId, threeType, info.nickname, info.avatar))

        override fun socialError(msg: String) = showToast(msg)
    }

    /**
     * QQ answers its sign-in through the activity result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SocialUtil.INSTANCE.socialHelper.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A rider answer of 1 or 2 means the question was answered.
     */
    private fun toNext(account: Account) {
        if (account.rider == 1 || account.rider == 2) {
            startMain()
        } else {
            ARouter.getInstance().build("/appCenter/rider").navigation(this)
        }
        finish()
    }

    private fun countDown() {
        val tv: TextView = tvCode
        addDisposable(Observable.intervalRange(0, codeTimes + 1, 0, 1, TimeUnit.SECONDS)
            .map { codeTimes - it }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                tv.isEnabled = false
                tv.setTextColor(ResUtil.getColor(R.color.color_grey))
            }
            .doOnComplete {
                tv.isEnabled = true
                tv.setTextColor(ResUtil.getColor(R.color.color4F7FF7))
                tv.text = "重新获取"
            }
            .subscribe { tv.text = "${it} s后重新获取" })
    }
}
