/*
 * Second step of binding a phone number to third-party sign-in: the user enters an SMS code, and
 * the phone, code and ThirdInfo are registered together. The phone number and ThirdInfo arrive as
 * intent extras, and the screen closes at once if either is missing. On entry a countdown starts
 * without calling commonCode; tapping tvCode later requests a code and restarts the countdown. The
 * done button is enabled only when exactly six characters are entered. Tapping it calls
 * threeRegister, whose success through accountLiveData opens the main screen, while failures from
 * either LiveData go to onError.
 */
package com.veldavio.power.ui.user

import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jakewharton.rxbinding3.view.clicks
import com.daltatia.robot.base.ext.ResUtil
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.router.startMain
import com.daltatia.robot.base.ui.activity.BaseMvvmActivity
import com.daltatia.robot.base.widget.code.VerificationAction
import com.daltatia.robot.base.widget.code.VerificationCodeEditText
import com.daltatia.robot.base.widget.state.StateButton
import com.veldavio.power.R
import com.veldavio.power.model.ThirdInfo
import com.veldavio.power.mvvm.model.CodeViewModel
import com.veldavio.power.mvvm.repository.CodeRepository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class CodeActivity : BaseMvvmActivity<CodeRepository, CodeViewModel>() {
    /**
     * Countdown length in seconds; the label counts from 59 down to 0.
     */
    private val codeTimes = 59L
    private lateinit var inputMethodManager: InputMethodManager
    /**
     * Set only after the extras check in initData passes.
     */
    private lateinit var mThirdInfo: ThirdInfo
    private lateinit var mPhone: String
    private lateinit var mCode: String

    override fun createViewModel(): CodeViewModel {
        return ViewModelProvider(this).get(CodeViewModel::class.java)
    }

    override fun initViewModel() {
        mViewModel.apply {
            // In this code Either.Left means success and Either.Right carries the error.
            codeLiveData.observe(this@CodeActivity, Observer {
                when (it) {
                    is Either.Right -> onError(it.b)
                    is Either.Left -> {
                        showToast("验证码已发送")
                    }
                }
            })
            accountLiveData.observe(this@CodeActivity, Observer {
                when (it) {
                    is Either.Right -> onError(it.b)
                    is Either.Left -> {
                        // Registration succeeded, so the main screen is opened.
                        startMain()
                    }
                }
            })
        }
    }

    override fun initData() {
        // Initialized before the extras check so hideSoftInputFromWindow always has it.
        inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        val bindPhoneNumber: String? = intent.getStringExtra("bind_phone_number")
        val bindPhoneInfo: ThirdInfo? = intent?.getParcelableExtra<ThirdInfo>("bind_phone_third_info")
        // The return matters: it skips setting the lateinit fields, and it lets bindPhoneNumber be
        // treated as non-null below.
        if (bindPhoneInfo == null || bindPhoneNumber.isNullOrEmpty()) {
            finish()
            return
        }

        mThirdInfo = bindPhoneInfo
        // Shows the last four characters, so a number ending in 5678 shows 5678; the number must
        // have at least four characters.
        findViewById<TextView>(R.id.tvNumber).text =
            "我们已经为您的尾号为 ${bindPhoneNumber.substring(bindPhoneNumber.length - 4)} 的手机发送验证码"
        // Clicks within 2 s of an accepted one are dropped, which prevents duplicate threeRegister
        // calls.
        findViewById<StateButton>(R.id.doneButton).clicks()?.throttleFirst(2, TimeUnit.SECONDS)
            ?.subscribe {
                val code = findViewById<VerificationCodeEditText>(R.id.verificationCodeEditText).text.toString()
                // The six-character rule matches btnEnable.
                if (code.length != 6) {
                    showToast("请输入您的验证码")
                } else {
                    hideSoftInputFromWindow()
                    // mPhone and mCode are assigned only on a valid submit, right before the
                    // request.
                    mPhone = bindPhoneNumber
                    mCode = code
                    mViewModel.threeRegister(mPhone,mCode,mThirdInfo)
                }
            }?.apply {
                addDisposable(this)
            }

        // Resend: requests a new code and restarts the countdown. tvCode is disabled while a
        // countdown runs, so this can fire only after the previous one completes.
        findViewById<TextView>(R.id.tvCode).clicks()?.throttleFirst(2, TimeUnit.SECONDS)?.subscribe {
            mViewModel.commonCode(bindPhoneNumber)
            countDown()
        }?.apply {
            addDisposable(this)
        }
        countDown()
        // Sets the initial button state from whatever text the field already holds.
        btnEnable()
        findViewById<VerificationCodeEditText>(R.id.verificationCodeEditText).setOnVerificationCodeChangedListener(
            object : VerificationAction.OnVerificationCodeChangedListener {
                override fun onVerCodeChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Re-checks the length on every edit, keeping the button in step with the
                    // field.
                    btnEnable()
                }

                override fun onInputCompleted(s: CharSequence?) {

                }
            })
    }

    /**
     * Enables the done button only when the field holds exactly six characters.
     */
    private fun btnEnable() {
        val btn = findViewById<StateButton>(R.id.doneButton)
        val code = findViewById<VerificationCodeEditText>(R.id.verificationCodeEditText).text.toString()
        if (code.length == 6) {
            btn.isEnabled = true
        } else {
            btn.isEnabled = false
        }
    }

    private fun countDown() {
        // intervalRange emits 0..60 one second apart starting immediately. take keeps the first 60
        // (0..59), and map turns them into 59..0. The label therefore reads 59 s down to 0 s, and
        // onComplete fires about 59 s after the start.
        Observable.intervalRange(0, codeTimes + 2, 0, 1, TimeUnit.SECONDS)
            .take(codeTimes + 1)
            .map { codeTimes - it }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { findViewById<TextView>(R.id.tvCode).isEnabled = false
                                    // Runs at subscription, disabling and greying tvCode for the
                                    // whole countdown.
                                    findViewById<TextView>(R.id.tvCode)
                                        .setTextColor(ResUtil.getColor(R.color.color_grey))}
            .subscribe(object : io.reactivex.Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // The countdown subscription is handed to the base activity's addDisposable.
                    addDisposable(d)
                }

                override fun onNext(secondsLeft: Long) {
                    findViewById<TextView>(R.id.tvCode).text = "${secondsLeft} s后重新获取"
                }

                override fun onError(e: Throwable) {}

                override fun onComplete() {
                    // Re-enables tvCode in the accent color with the retry text once the count
                    // reaches 0.
                    findViewById<TextView>(R.id.tvCode).isEnabled = true
                    findViewById<TextView>(R.id.tvCode)
                        .setTextColor(ResUtil.getColor(R.color.color4F7FF7))
                    findViewById<TextView>(R.id.tvCode).text = "重新获取"
                }
            })
    }

    private fun hideSoftInputFromWindow() {
        //拿到view的token 不为null
        if (this.currentFocus != null && this.currentFocus!!.windowToken != null) {
            // Hides the keyboard using the focused view's window token; if nothing has focus,
            // nothing happens.
            inputMethodManager.hideSoftInputFromWindow(this.currentFocus!!.windowToken, 0)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_code
    }
}
