/*
 * Presenter typed to SplashActivity; it adds nothing to BasePresenter.
 */
package com.veldavio.power.ui

import com.daltatia.robot.base.presenter.BasePresenter

class SplashPresenter : BasePresenter<SplashActivity>() {

}
