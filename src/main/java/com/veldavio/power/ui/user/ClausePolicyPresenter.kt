/*
 * Empty presenter that only names ClausePolicyActivity as its view type for the web base activity.
 */
package com.veldavio.power.ui.user

import com.daltatia.robot.base.presenter.BasePresenter

class ClausePolicyPresenter : BasePresenter<ClausePolicyActivity>() {

}
