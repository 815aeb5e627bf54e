/*
 * Shows the mall tab: an auto-looping image banner, a vertical list of combos and a two-column
 * grid of single commodities, each fed by its own LiveData in MainMallViewModel. requestData first
 * registers the three observers, then builds the adapters and click handlers, and finally calls
 * frontMall on the view model. Each list the view model posts is handed to the matching adapter.
 * Tapping a combo opens the purchase screen with that combo's id, tapping a commodity opens its
 * detail page, and the llMeal header opens the purchase screen with no id.
 */
package com.veldavio.power.ui.main.mall

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.daltatia.robot.base.ext.DensityUtil
import com.daltatia.robot.base.router.startActivity
import com.daltatia.robot.base.ui.fragment.BaseMvvmFragment
import com.daltatia.robot.data.net.bean.response.Banner
import com.daltatia.robot.data.net.bean.response.Combo
import com.daltatia.robot.data.net.bean.response.Commodity
import com.veldavio.power.R
import com.veldavio.power.adapter.BannerImageAdapter
import com.veldavio.power.adapter.MallMealAdapter
import com.veldavio.power.adapter.MallMealSingleAdapter
import com.veldavio.power.mvvm.model.MainMallViewModel
import com.veldavio.power.mvvm.repository.MainMallRepository
import com.veldavio.power.ui.mall.GoodsDetailActivity
import com.veldavio.power.ui.pay.PurchasePackageActivity
import com.youth.banner.indicator.RectangleIndicator
import kotlinx.android.synthetic.main.fragment_main_mall.*

class MainMallFragment :
    BaseMvvmFragment<MainMallRepository, MainMallViewModel>() {
    private lateinit var imageAdapter: BannerImageAdapter
    private lateinit var mealAdapter: MallMealAdapter
    private lateinit var mealSingleAdapter: MallMealSingleAdapter
    override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class inflates the layout; when it returns null, the status views are skipped
        // and null is returned as is.
        var rootView = super.initRootView(inflater, container, savedInstanceState)
        if (rootView != null) {
            var status = rootView.findViewById<View>(R.id.status)
            var status2 = rootView.findViewById<View>(R.id.status2)
            // Both status placeholder views, looked up by id in the inflated root, are passed to
            // setStatusBar.
            setStatusBar(status)
            setStatusBar(status2)
        }
        return rootView
    }

    override fun createViewModel(): MainMallViewModel {
        // Constructed directly rather than through ViewModelProvider, so each call yields a fresh
        // instance.
        return MainMallViewModel()
    }

    override fun requestData() {
        initViewModel()

        imageAdapter = BannerImageAdapter(requireContext(), null)
        var indicator = RectangleIndicator(requireContext())
        @Suppress("UNCHECKED_CAST")
        (mBanner as com.youth.banner.Banner<Banner, BannerImageAdapter>).setAdapter(imageAdapter)
        mBanner.setIndicator(indicator)
        // Loops every 3000 ms with a 500 ms slide; both indicator states are 5 dp wide with a 3 dp
        // corner radius, converted to pixels by DensityUtil.
        mBanner.setUserInputEnabled(true)
            .isAutoLoop(true)
            .setLoopTime(3000L)
            .setScrollTime(500)
            .setOrientation(com.youth.banner.Banner.HORIZONTAL)
            .setIndicatorSelectedColor(Color.parseColor("#FE4C3D"))
            .setIndicatorNormalColorRes(android.R.color.white)
            .setIndicatorNormalWidth(DensityUtil.dp2px(5))
            .setIndicatorSelectedWidth(DensityUtil.dp2px(5))
            .setIndicatorRadius(DensityUtil.dp2px(3))
            .start()
        mBanner.setOnBannerListener { _, _ -> }


        mealAdapter = MallMealAdapter()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = mealAdapter
        mealAdapter.setOnItemClickListener { adapter, view, position ->
            var item = mealAdapter.data[position]
            // The combo id is passed under the key "purchase_id" as the Int the purchase screen
            // reads with getIntExtra.
            startActivity<PurchasePackageActivity>(Pair(PurchasePackageActivity.PURCHASE_ID, item.comboId.toInt()))
        }

        mealSingleAdapter = MallMealSingleAdapter()
        // Two columns, so commodities are laid out in rows of two.
        recyclerViewSingle.layoutManager = GridLayoutManager(requireContext(),2)
        recyclerViewSingle.adapter = mealSingleAdapter

        mealSingleAdapter.setOnItemClickListener { adapter, view, position ->
            var item = mealSingleAdapter.data[position]
            // The commodity id is passed unconverted under GoodsDetailActivity.COMMODITY_ID_KEY.
            startActivity<GoodsDetailActivity>(Pair(GoodsDetailActivity.COMMODITY_ID_KEY, item.commodityId))
        }
        llMeal.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Opened with no extra, unlike the combo item click, which passes a combo id.
                startActivity<PurchasePackageActivity>()
            }

        })
        llMealSingle.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
            }

        })

        // Called last, once every adapter field has been assigned.
        mViewModel.frontMall()
    }

    private fun initViewModel() {
        // Observers are tied to the fragment's own lifecycle (this), not its view lifecycle; a
        // null list is handed to the adapters as is.
        mViewModel.bannerLiveData.observe(this, object : Observer<List<Banner>> {
            override fun onChanged(t: List<Banner>?) {
                // The new list goes to setDatas, followed by an explicit notifyDataSetChanged.
                imageAdapter.setDatas(t)
                imageAdapter.notifyDataSetChanged()
            }
        })

        mViewModel.comboLiveData.observe(this, object : Observer<List<Combo>> {
            override fun onChanged(t: List<Combo>?) {
                mealAdapter.setList(t)
            }
        })

        mViewModel.commodityLiveData.observe(this, object : Observer<List<Commodity>> {
            override fun onChanged(t: List<Commodity>?) {
                mealSingleAdapter.setList(t)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_main_mall
    }

    companion object {
        /**
         * Returns a fragment with an empty argument bundle.
         */
        fun newInstance(): MainMallFragment {
            val args = Bundle()
            val fragment =
                MainMallFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
