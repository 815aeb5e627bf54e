/*
 * Presenter for GoodsDetailActivity, adding no members to BasePresenter.
 */
package com.veldavio.power.ui.mall

import com.daltatia.robot.base.presenter.BasePresenter

class GoodsDetailPresenter : BasePresenter<GoodsDetailActivity>() {

}
