/*
 * Collects a phone number to bind to the ThirdInfo passed in the intent, asks the view model to
 * send a code, and moves on to CodeActivity with both the number and the ThirdInfo. initData reads
 * the intent extra and wires the toolbar, the done button and the text watcher. initViewModel
 * observes codeLiveData, where a Left result or one specific error code opens CodeActivity. mPhone
 * is written just before commonCode is called, so the observer always forwards the number that was
 * actually submitted.
 */
package com.veldavio.power.ui.user

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.utils.MDUtil.textChanged
import com.jakewharton.rxbinding3.view.clicks
import com.daltatia.robot.base.error.CustomThrowable
import com.daltatia.robot.base.ext.RegexUtil
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.router.createIntent
import com.daltatia.robot.base.ui.activity.BaseMvvmActivity
import com.veldavio.power.R
import com.veldavio.power.model.ThirdInfo
import com.veldavio.power.mvvm.model.PhoneViewModel
import com.veldavio.power.mvvm.repository.PhoneRepository
import kotlinx.android.synthetic.main.activity_phone.*
import java.util.concurrent.TimeUnit

class PhoneActivity : BaseMvvmActivity<PhoneRepository, PhoneViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_phone
    }

    private lateinit var inputMethodManager: InputMethodManager

    /**
     * initData finishes the activity when the intent lacks this extra, so the observer can rely on
     * it being set once a request has been made.
     */
    private lateinit var mThirdInfo: ThirdInfo
    /**
     * Set only after the input passes RegexUtil.isMobile and right before commonCode, so it
     * matches the request behind each code result.
     */
    private lateinit var mPhone: String

    override fun createViewModel(): PhoneViewModel {
        return ViewModelProvider(this).get(PhoneViewModel::class.java)
    }

    override fun initViewModel() {
        // Left carries success and Right carries the failure, and either branch can lead to
        // CodeActivity.
        mViewModel.codeLiveData.observe(this, object : Observer<Either<Any, Throwable>> {
            override fun onChanged(result: Either<Any, Throwable>) {
                when (result) {
                    is Either.Left -> {
                        showToast("验证码已发送")
                        startActivity(
                            createIntent<CodeActivity>(
                                "bind_phone_number" to mPhone,
                                "bind_phone_third_info" to mThirdInfo
                            )
                        )
                    }
                    is Either.Right -> {
                        val throwable = result.b
                        onError(throwable)
                        if (throwable is CustomThrowable) {
                            // After onError has reported it, this one error code still continues
                            // to CodeActivity with the same extras as the success path.
                            if (throwable.errorCode == "001002") {
                                startActivity(
                                    createIntent<CodeActivity>(
                                        "bind_phone_number" to mPhone,
                                        "bind_phone_third_info" to mThirdInfo
                                    )
                                )
                            }
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        toolbar.setNavigationOnClickListener {
            finish()
        }

        // Without a ThirdInfo there is nothing to bind, so the activity closes and returns before
        // the button and text listeners are attached.
        val thirdInfo = intent.getParcelableExtra<ThirdInfo>("bind_phone_third_info")
        if (thirdInfo != null) {
            mThirdInfo = thirdInfo
        } else {
            finish()
            return
        }

        addDisposable(
            doneButton.clicks()
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    val phone = etPhone.text.toString()
                    // The check is repeated even though the button is disabled for invalid input;
                    // for example "abc" shows a toast and returns without calling the view model.
                    if (!RegexUtil.isMobile(phone)) {
                        showToast("请输入您的手机号")
                        return@subscribe
                    }
                    mPhone = phone
                    mViewModel.commonCode(phone)
                })

        etPhone.textChanged {
            btnEnable()
        }
        // Runs once at start so the button state matches the initial text before any change event
        // arrives.
        btnEnable()
    }

    private fun btnEnable() {
        val valid = RegexUtil.isMobile(etPhone.text.toString())
        doneButton.isEnabled = valid
    }
}
