/*
 * Goods detail screen: the back arrow finishes it, and initData reads the commodity id passed in
 * the launching Intent under COMMODITY_ID_KEY.
 */
package com.veldavio.power.ui.mall

import com.daltatia.robot.base.ui.activity.BaseMvpActivity
import com.veldavio.power.R
import kotlinx.android.synthetic.main.activity_goods_detail.*

/**
 * 商品详情
 */
class GoodsDetailActivity : BaseMvpActivity<GoodsDetailPresenter>() {


    companion object {
        const val COMMODITY_ID_KEY = "COMMODITY_ID_KEY"
    }

    private var commodityId: String? = null


    override fun getLayoutId(): Int = R.layout.activity_goods_detail

    override fun initData() {
        toolbar.setNavigationOnClickListener { finish() }

        // Stays null when the Intent carries no such extra.
        commodityId = intent.getStringExtra(COMMODITY_ID_KEY)




    }

}
