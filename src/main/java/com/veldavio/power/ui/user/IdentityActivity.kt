/*
 * Lets the user state whether they are a rider by tapping one of two areas, each of which calls
 * updateRider with true or false. The outcome arrives through accountLiveData. On success the
 * returned account is saved with Settings and the main screen opens; on failure the error goes to
 * onError.
 */
package com.veldavio.power.ui.user

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.router.startMain
import com.daltatia.robot.base.ui.activity.BaseMvvmActivity
import com.veldavio.power.R
import com.veldavio.power.mvvm.model.IdentityViewModel
import com.veldavio.power.mvvm.repository.IdentityRepository

class IdentityActivity : BaseMvvmActivity<IdentityRepository, IdentityViewModel>() {

    override fun createViewModel(): IdentityViewModel {
        // Built with a direct constructor rather than ViewModelProvider, so each call creates a
        // new instance.
        return IdentityViewModel()
    }

    override fun initViewModel() {
        mViewModel.accountLiveData.observe(this, Observer {
            // In this code Either.Left holds the account and Either.Right holds the error.
            when (it) {
                is Either.Right -> onError(it.b)
                is Either.Left -> {
                    val account = it.a
                    // The account is saved before startMain, so it is already stored when the main
                    // screen opens.
                    Settings.saveAccount(account)
                    startMain()
                }
            }
        })
    }

    override fun initData() {
        findViewById<ConstraintLayout>(R.id.rider).setOnClickListener {
            mViewModel.updateRider(true)
        }
        findViewById<ConstraintLayout>(R.id.rider_no).setOnClickListener {
            mViewModel.updateRider(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_identity
    }
}
