/*
 * Shows the instalment schedule of one combo order and sends payments to PayActivity. initData
 * reads the combo id and sets up an empty BillAdapter. Every onResume then asks stageOrder for
 * that id, so coming back from a payment reloads the list. From the order's start date and its
 * paid-period count, the response handler builds one BillMode per period, with a month label from
 * sumMonth, a due date from sumDate and a status code from sumAction. BillAdapter draws each row
 * and exposes its pay button, and the pay-all button charges every unpaid period at once.
 */
package com.veldavio.power.ui.activity

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.orhanobut.logger.Logger
import com.veldavio.power.R
import com.veldavio.power.intToStr
import com.veldavio.power.mode.bean.OrderInfoBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_all_bill.*
import org.jetbrains.anko.startActivity
import retrofit2.Call

class AllBillActivity : MyActivity() {

    /**
     * Null until initData runs; the click listener and the response handler both reach the rows
     * through it.
     */
    var billAdapter: BillAdapter? = null

    var comboId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_all_bill
    }

    override fun initView() {

    }

    override fun initData() {
        // The extra is read as an Int and kept as text, so a missing combo_id becomes "-1". That
        // same string goes to stageOrder and is passed on as pay_setting_id.
        comboId = intent.getIntExtra("combo_id", -1).toString()
        billRecyclerView.layoutManager = LinearLayoutManager(this)
        billAdapter = BillAdapter(null)
        // Fires only for views registered with addChildClickViewIds, and BillAdapter registers
        // only payTv. The row at position supplies pay_money; pay_source is 5 here and 6 for the
        // pay-all button.
        billAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val mode = if (billAdapter != null && billAdapter?.data != null) {
                billAdapter?.data!![position]
            } else {
                null
            }
            when (view.id) {
                R.id.payTv -> {
                    startActivity<PayActivity>(
                        "pay_money" to mode?.money,
                        "pay_setting_id" to comboId, "pay_source" to 5
                    )
                }
            }
        }
        billRecyclerView.adapter = billAdapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once in initData, so returning from PayActivity fetches
        // the new paid-period count and rebuilds the list.
        RetrofitClient.client().stageOrder(comboId)
            .enqueue(object : BaseRetrofitCallback<OrderInfoBean>() {

                override fun onSuccess(call: Call<OrderInfoBean>, response: OrderInfoBean?) {
                    if (response?.isResultStatus!!) {
                        val data = response.resultData
                        data?.let {
                            val combo = it.combo
                            val order = it.order
                            // Only startMonth feeds the row labels, through sumMonth; the due
                            // dates are derived separately from the whole createTime below.
                            val startYear = order.createTime[0]
                            val startMonth = order.createTime[1]
                            val startDay = order.createTime[2]
                            combo?.let {
                                val periods = it.periods
                                val allPrice = it.everyPrice
                                // Shows the amount still owed. With 12 periods, 4 paid and an
                                // everyPrice of 100, it is (12 - 4) × 100 = 800; the pay-all
                                // button sends the same product.
                                allPriceTv.text = ((periods - order.currentPeriods) * allPrice).toString()
                                val dataList = mutableListOf<BillMode>()
                                // Periods are numbered from 1, so the first row's due date is
                                // already 30 days after the order start. Period i counts as paid
                                // when i is at most currentPeriods.
                                for (i in 1..periods) {
                                    // The month number wraps each year. With start month 11 and i
                                    // 3, it gives 2; with i 15, it gives 2 too.
                                    val month = sumMonth(startMonth, i)
                                    // sumDate gets the part of intToStr's result before the first
                                    // space and parses it as yyyy-MM-dd. The status field is left
                                    // empty.
                                    val data = BillMode(
                                        "${month}月账单", allPrice.toString(),
                                        sumDate(intToStr(order.createTime)?.split(" ")?.get(0), i),
                                        sumAction(order.currentPeriods, i), ""
                                    )
                                    dataList.add(data)
                                }
                                // setNewData replaces the whole list, so repeated resumes never
                                // stack rows.
                                billAdapter?.setNewData(dataList)

                                //还有未还的期数时显示一次性还款按钮
                                if (periods != order.currentPeriods) {
                                    // Equal counts mean every period is paid, and the button is
                                    // hidden. The listener is set again on each response, so it
                                    // uses the latest counts.
                                    allPayBtn.visibility = View.VISIBLE
                                    allPayBtn.setOnClickListener {
                                        startActivity<PayActivity>(
                                            "pay_money" to ((periods - order.currentPeriods) * allPrice).toString(),
                                            "pay_setting_id" to comboId, "pay_source" to 6
                                        )
                                    }
                                } else {
                                    allPayBtn.visibility = View.GONE
                                }
                            }

                        }
                    }
                }
            })
    }

    /**
     * Row model for BillAdapter; action carries one of the status codes listed above the adapter.
     */
    class BillMode constructor(val month: String?, val money: String?, val date: String?, val action: Int?, val status: String?)

    //1 待还
    //2 待出账
    //3 已还
    //4 已经过期
    class BillAdapter(data: MutableList<BillMode>?) :
        BaseQuickAdapter<BillMode, BaseViewHolder>(R.layout.bill_item, data) {
        init {
            // Registering payTv here is what lets the activity's item-child click listener receive
            // its taps.
            addChildClickViewIds(R.id.payTv)
        }

        /**
         * The overdue check runs first. The action switch after it sets payTv's text and enabled
         * state again for codes 1 to 4, so those rows end with the action's values.
         */
        override fun convert(helper: BaseViewHolder, item: BillMode) {
            helper.setText(R.id.monthBillTV, item?.month)
            helper.setText(R.id.monthPriceTV, "¥ " + item?.money)
            helper.setText(R.id.dateTV, "最后还款日: " + item?.date)
            //超过最后还款日1到7天时显示状态提示，超过7天视为已过期
            if (days(item?.date) in 1..7) {
                helper.setGone(R.id.statusTV, false)
            } else if (days(item?.date) > 7) {
                helper.setText(R.id.payTv, "已过期")
                helper.setEnabled(R.id.payTv, false)
            } else {
                helper.setGone(R.id.statusTV, true)
            }

            when (item?.action) {
                //待还款
                1 -> {
                    helper.setText(R.id.payTv, "还款")
                    helper.setEnabled(R.id.payTv, true)
                    // Only a due row is enabled, so only that row reaches the child click
                    // listener in initData.
                }
                //待出账
                2 -> {
                    helper.setText(R.id.payTv, "待出账")
                    helper.setEnabled(R.id.payTv, false)
                }
                //已还款
                3 -> {
                    helper.setText(R.id.payTv, "已还款")
                    helper.setEnabled(R.id.payTv, false)
                }
                //已过期
                4 -> {
                    helper.setText(R.id.payTv, "已过期")
                    helper.setEnabled(R.id.payTv, false)
                }
            }

        }

        /**
         * Returns how many whole days today is past src. A due date three days ago gives 3, today
         * gives 0, and a future date gives a negative number, which lands in convert's last branch
         * and hides statusTV.
         */
        @SuppressLint("SimpleDateFormat")
        private fun days(src: String?) = run {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val date = sdf.parse(src)
            // Formatting and reparsing today drops the time of day, so both values sit at midnight
            // and the division yields whole days.
            val current = sdf.parse(sdf.format(Date()))
            val between = (current.time - date.time) / (1000 * 3600 * 24)
            between.toInt()
        }
    }

    /**
     * Subtracts 12 until the result is in 1..12, however many years month + offset spans.
     */
    private fun sumMonth(month: Int, offset: Int): Int {
        var sum = month + offset
        while (sum > 12) {
            sum -= 12
        }
        return sum
    }

    /**
     * 在账单起始日期上加上 cycles 个30天
     */
    @SuppressLint("SimpleDateFormat")
    fun sumDate(date: String?, cycles: Int) = run {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val parse = sdf.parse(date)
        val calendar = Calendar.getInstance()
        calendar.time = parse
        //每期加30天
        calendar.add(Calendar.DAY_OF_YEAR, 30 * cycles)
        // Calendar.add carries over the year end, so cycles 3 moves the date 90 days forward even
        // across a new year. The result is formatted back to yyyy-MM-dd.
        sdf.format(calendar.time)
    }

    /**
     * Compares period number periods with the paid count currentPeriods. With currentPeriods 4,
     * periods 1 to 4 give 3 (paid), 5 gives 1 (due), and 6 onward gives 2 (not yet billed).
     */
    private fun sumAction(currentPeriods: Int, periods: Int): Int? {
        Logger.e(periods.toString() + "_______")
        return if (currentPeriods < periods) {
            if (currentPeriods + 1 == periods) {
                1
            } else {
                2
            }
        } else {
            3
        }
    }
}
