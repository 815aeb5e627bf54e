/*
 * Shows a searchable, paged list of stores around a location passed in the launching intent, and
 * lets the user book or cancel a store appointment. initData wires the views, reads the
 * coordinates and starts the first search; the view-model then posts results to the LiveData
 * observers registered in initViewModel, which update the adapter and refresh layout. Booking
 * starts from the adapter's appointment callback, which stores the argument in mAppoArg and
 * requests appoStatus; that result shows either a cancel popup for an existing booking or a
 * confirm dialog that books the store. latitude and longitude are shared by every search and
 * booking request.
 */
package com.veldavio.power.ui.store

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.model.LatLng
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.elvishew.xlog.XLog
import com.daltatia.robot.base.common.Settings
import com.daltatia.robot.base.ext.execute
import com.daltatia.robot.base.model.Either
import com.daltatia.robot.base.ui.activity.BaseMvvmActivity
import com.daltatia.robot.base.widget.loadpage.LoadPageViewForStatus
import com.daltatia.robot.base.widget.loadpage.SimplePageViewForStatus
import com.daltatia.robot.data.DataSettings
import com.daltatia.robot.data.net.bean.response.AppointmentInfo
import com.daltatia.robot.data.net.bean.response.FrontShop
import com.veldavio.power.R
import com.veldavio.power.adapter.AppoArg
import com.veldavio.power.adapter.StoreAdapter
import com.veldavio.power.mvvm.model.StoreViewModel
import com.veldavio.power.mvvm.repository.StoreRepository
import com.veldavio.power.widget.showCancelReservationPopWindow
import com.veldavio.power.widget.showMapWindow
import com.veldavio.power.widget.dialog.ChoiceTitleDialog
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_store_list.*
import java.util.concurrent.TimeUnit

/**
 * Also acts as the adapter's load-more listener, so paging requests arrive through onLoadMore.
 */
class StoreListActivity : BaseMvvmActivity<StoreRepository, StoreViewModel>(), OnLoadMoreListener {

    private lateinit var inputMethodManager: InputMethodManager
    /**
     * Both stay 0.0 until initData reads the intent extras, and both are sent with every search
     * and booking call.
     */
    internal var latitude = 0.0
    internal var longitude = 0.0

    /**
     * Assigned only by the adapter's appointment callback just before appoStatus is requested, and
     * read later when that status comes back.
     */
    private lateinit var mAppoArg: AppoArg

    /**
     * Holds the pending countdown timer so that a newer countdown can dispose it and replace it.
     */
    internal var pageTimeDisposable: Disposable? = null

    private var rootView: LoadPageViewForStatus? = null
    private val loadPageView = SimplePageViewForStatus()

    internal var mAdapter = StoreAdapter()

    override fun getLayoutId(): Int = R.layout.activity_store_list

    override fun createViewModel(): StoreViewModel {
        return StoreViewModel()
    }

    override fun initViewModel() {
        mViewModel.run {
            // The page state is drawn into the shared status view, which is then installed as the
            // adapter's empty view.
            loadPageLiveData.observe(this@StoreListActivity, Observer {
                rootView?.let { v ->
                    loadPageView.convert(v, it)
                    mAdapter.setEmptyView(v)
                }
            })

            listModelLiveData.observe(this@StoreListActivity, Observer { listModel ->
                listModel.showData?.let {
                    // A refresh replaces the rows and any other result appends them; load-more is
                    // re-enabled after every batch so the next page can be requested.
                    if (listModel.isRefresh) mAdapter.setList(it) else mAdapter.addData(it)
                    mAdapter.loadMoreModule.run {
                        isEnableLoadMore = true
                        loadMoreComplete()
                    }
                }
                listModel.showError?.let {
                    mAdapter.loadMoreModule.loadMoreFail()
                    showToast(it)
                }

                if (listModel.isRefresh) {
                    refreshLayout.finishRefresh(listModel.isFinishRefresh)
                }
                // Marks the list as fully loaded and passes false so the end footer stays visible.
                if (listModel.showEnd) mAdapter.loadMoreModule.loadMoreEnd(false)
            })

            shopAppointmentLiveData.observe(this@StoreListActivity, Observer { either ->
                when (either) {
                    is Either.Right -> onError(either.b)
                    is Either.Left -> {
                        val info = either.a
                        // Shows one toast when info.status is true and a different one otherwise,
                        // then opens the cancel popup for the booked shop in both cases.
                        if (info.status) showToast("预约成功")
                        else showToast("您已预约")
                        // The popup's callback cancels the appointment for the shop it returns,
                        // using the current coordinates.
                        showCancelReservationPopWindow(info.shop, info.countDownTime) {
                            mViewModel.appointmentDel(it, LatLng(latitude, longitude))
                        }
                        // Updates the booked shop's row in place so that its appointment state is
                        // redrawn.
                        setIndexData(info)
                    }
                }
            })

            appointmentDelLiveData.observe(this@StoreListActivity, Observer { either ->
                when (either) {
                    is Either.Right -> onError(either.b)
                    is Either.Left -> {
                        val info = either.a
                        showToast("已取消预约")
                        setIndexData(info)
                    }
                }
            })

            // Clears the appointment flags once the remaining countdown has elapsed
            pageTimeLiveData.observe(this@StoreListActivity, Observer {
                // Only countdowns of 1 to 899 seconds start a timer; 0 or any larger value leaves
                // an existing timer untouched. For example, 120 disposes the old timer, and 120
                // seconds later it clears every row's appointment flag.
                if (it in 1..899) {
                    pageTimeDisposable?.let { disposable ->
                        if (!disposable.isDisposed) disposable.dispose()
                    }
                    pageTimeDisposable = Flowable.timer(it, TimeUnit.SECONDS).execute().subscribe {
                        mAdapter.data.forEach { it.appointment = false }
                        mAdapter.notifyDataSetChanged()
                        XLog.e("notifyDataSetChanged")
                    }
                }
            })

            accountLiveData.observe(this@StoreListActivity, Observer { either ->
                when (either) {
                    is Either.Right -> onError(either.b)
                    is Either.Left -> {
                        val account = either.a
                        // The fetched account is only persisted; nothing on this screen reads it
                        // back.
                        Settings.saveAccount(account)
                    }
                }
            })

            appoStatusLiveData.observe(this@StoreListActivity, Observer { either ->
                when (either) {
                    is Either.Right -> onError(either.b)
                    is Either.Left -> {
                        val status = either.a
                        if (status.status) {
                            // The loop has no break, so if several loaded rows share appoShopId,
                            // the last one wins.
                            var bookedShop: FrontShop? = null
                            val appoShopId = status.appoShopId
                            mAdapter.data.forEach {
                                if (appoShopId == it.shopId) bookedShop = it
                            }
                            bookedShop?.let {
                                showToast("您已预约")
                                showCancelReservationPopWindow(it, status.countDownTime) {
                                    mViewModel.appointmentDel(it, LatLng(latitude, longitude))
                                }
                            } ?: run {
                                mAppoArg.run {
                                    // A null skuName shows no dialog at all.
                                    skuName?.let {
                                        showConfirmDialog(shop, it)
                                    }
                                }
                            }
                        } else {
                            mAppoArg.run {
                                skuName?.let {
                                    showConfirmDialog(shop, it)
                                }
                            }
                        }
                    }
                }
            })

            useBatterySkuLiveData.observe(this@StoreListActivity, Observer {
                // The adapter receives the battery SKU value for its own row rendering.
                mAdapter.setUseBatterySku(it)
            })
        }
    }

    override fun initData() {
        inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Requests the account, which the accountLiveData observer saves.
        mViewModel.frontUser()

        toolbar.setNavigationOnClickListener {
            hideSoftInputFromWindow()
            // Back first clears a non-empty search, which re-runs the search through the text
            // watcher, and closes the screen only when the field is already empty.
            if (editStore.text.toString().isEmpty()) {
                finish()
            } else {
                editStore.setText("")
            }
        }

        latitude = intent.getDoubleExtra(STORE_LATITUDE, 0.0)
        longitude = intent.getDoubleExtra(STORE_LONGITUDE, 0.0)
        XLog.e("latitude :  $latitude , longitude : $longitude")

        rootView = loadPageView.getRootView(this@StoreListActivity).apply {
            // Tapping any of the fail, no-network or empty views retries from the first page.
            failView.setOnClickListener { refresh() }
            noNetView.setOnClickListener { refresh() }
            emptyView.setOnClickListener { refresh() }
        }

        recyclerView.run {
            layoutManager = LinearLayoutManager(this@StoreListActivity)
            adapter = mAdapter
            mAdapter.run {
                loadMoreModule.setOnLoadMoreListener(this@StoreListActivity)
                setAppointment {
                    mAppoArg = it
                    mViewModel.appoStatus()
                }
            }
        }

        refreshLayout.run {
            setOnRefreshListener { refresh() }
            // The refresh layout's own load-more is off because paging is driven by the adapter's
            // loadMoreModule.
            setEnableLoadMore(false)
        }

        refresh()

        editStore.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Every edit, including the clear done by the back button, searches again from offset
            // 0 as a refresh.
            override fun afterTextChanged(editable: Editable) {
                mViewModel.frontShop(
                    latitude, longitude, editStore.text.toString(),
                    DataSettings.current_city, true, 0
                )
            }
        })

        mAdapter.run {
            addChildClickViewIds(R.id.iv_location, R.id.brief, R.id.distance)
            setOnItemChildClickListener { _, view, position ->
                val item = mAdapter.getItem(position)
                when (view.id) {
                    R.id.brief, R.id.distance, R.id.iv_location -> {
                        // All three child views open the same map window centred on the row's
                        // coordinates.
                        showMapWindow(LatLng(item.lat, item.lng))
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun refresh() {
        // A refresh replaces the list, so it starts from offset 0 like a new search.
        mViewModel.frontShop(
            latitude, longitude, editStore.text.toString(),
            DataSettings.current_city, true, 0
        )
    }

    /**
     * The offset is the number of rows already loaded. With 20 rows shown, the next request starts
     * at 20 and its result is appended.
     */
    override fun onLoadMore() {
        mViewModel.frontShop(
            latitude, longitude, editStore.text.toString(),
            DataSettings.current_city, false, mAdapter.data.size
        )
    }

   internal fun showConfirmDialog(shop: FrontShop, skuName: String) {
        ChoiceTitleDialog(this@StoreListActivity).run {
            preloading(
                "预约信息", "确认您的预约-${shop.shopName}" +
                        "\n请及时前往地点更换电池", "取消", "确认"
            ) {
                // Confirming books the shop with the chosen SKU; the result arrives through
                // shopAppointmentLiveData.
                mViewModel.frontShopAppointment(shop, skuName, LatLng(latitude, longitude))
            }
            show()
        }
    }

    internal fun setIndexData(info: AppointmentInfo) {
        // indexOf compares shops by equals, so a shop that is not found (-1) leaves the list
        // unchanged.
        val position = mAdapter.data.indexOf(info.shop)
        if (position >= 0) {
            mAdapter.setData(position, info.shop)
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun hideSoftInputFromWindow() {
        val view = this@StoreListActivity.currentFocus
        view?.let {
            // Hides the keyboard only when some view has focus and is attached to a window.
            it.windowToken?.let { token ->
                inputMethodManager.hideSoftInputFromWindow(token, 0)
            }
        }
    }

    override fun finish() {
        // Every exit, including the toolbar's back, reports RESULT_OK to the caller.
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    companion object {

        /**
         * The callers use these intent extra keys to pass the search centre; if a key is missing,
         * the value defaults to 0.0.
         */
        const val STORE_LATITUDE = "store_latitude"
        const val STORE_LONGITUDE = "store_longitude"
    }

}
