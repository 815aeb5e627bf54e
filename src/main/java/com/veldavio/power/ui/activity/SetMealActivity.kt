/*
 * Shows the user's current package on every resume and, for installment packages, the installment
 * state. onResume fires two independent requests: frontUserCombo fills the package card or shows
 * the empty layout, and frontUser wires the buy button to the user's deposit state. When comboType
 * is 1, the combo callback chains a second request, stageOrder, keyed by comboId. That request
 * fills the bill row. It also uses sumDate and days to measure how far today is past the current
 * period's due date and picks an overdue message from that.
 */
package com.veldavio.power.ui.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.veldavio.power.InterfaceCallback
import com.veldavio.power.R
import com.veldavio.power.frontUser
import com.veldavio.power.intToStr
import com.veldavio.power.toDeposit
import com.veldavio.power.mode.bean.MePackageBean
import com.veldavio.power.mode.bean.OrderInfoBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.Account
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.ui.dialog.FenqiProtocolDialog
import org.jetbrains.anko.internals.AnkoInternals
import retrofit2.Call
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * @desc   : 套餐
 */
class SetMealActivity : MyActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_set_meal
    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so views are refilled and click listeners are set again each time
        // the screen returns to the foreground.
        RetrofitClient.client().frontUserCombo(100, 1).enqueue(object : BaseRetrofitCallback<MePackageBean>() {
            override fun onSuccess(call: Call<MePackageBean>, response: MePackageBean) {
                if (response.isResultStatus){
                    response.resultData?.run {
                        findViewById<LinearLayout>(R.id.contentLl).visibility = View.VISIBLE
                        val surplusTv = findViewById<TextView>(R.id.surplusTv)
                        surplusTv.setText(comboName)
                        val dateTv = findViewById<TextView>(R.id.dateTv)
                        // Keeps the first ten characters of the formatted expiry time, the same
                        // date part that the order's createTime is cut to below; subSequence
                        // throws if intToStr yields fewer than ten characters.
                        dateTv.setText("有效期至: ${ intToStr(expireTime)?.subSequence(0,10)}")
                        findViewById<LinearLayout>(R.id.mealLayout).visibility = View.VISIBLE
                        if (comboType == 1){
                            RetrofitClient.client().stageOrder(comboId.toString()).enqueue(object : BaseRetrofitCallback<OrderInfoBean>(){
                                override fun onSuccess(call: Call<OrderInfoBean>, response: OrderInfoBean?) {
                                    // The `!!` throws if the response body is null.
                                    if (response?.isResultStatus!!){
                                        response.resultData?.let {
                                            val item = it.combo
                                            item?.let {
                                                findViewById<LinearLayout>(R.id.billLl).visibility = View.VISIBLE
                                                findViewById<TextView>(R.id.fenqiTv1).text = "¥${item.everyPrice}x${item.periods}期"
                                                // Total span is numberDays times periods, for
                                                // example 30 days with 3 periods reads "90天/3期免息".
                                                findViewById<TextView>(R.id.fenqiTv2).text = "${item.numberDays*item.periods}天/${item.periods}期免息"
                                                findViewById<TextView>(R.id.allBillTV).setOnClickListener {
                                                    AnkoInternals.internalStartActivity(this@SetMealActivity, AllBillActivity::class.java, arrayOf("combo_id" to item.comboId))
                                                }
                                                findViewById<ImageView>(R.id.fenqiInfoTv).setOnClickListener {
                                                    XPopup.Builder(this@SetMealActivity).asCustom(FenqiProtocolDialog(this@SetMealActivity,2,null)).show()
                                                }
                                            }
                                            it.order.run {
                                                // Keeps only the date before the first space, so
                                                // sumDate can parse it as yyyy-MM-dd.
                                                val timeout = intToStr(this.createTime)?.split(" ")?.get(0)
                                                 // The due date of the current period is creation day
                                                 // plus numberDays times (currentPeriods + 1). With
                                                 // numberDays 30 and currentPeriods 1, that is 60
                                                 // days after creation, and days returns how far
                                                 // today is past it (negative before it).
                                                 val days = days(sumDate(timeout, item.numberDays*(this.currentPeriods+1)))
                                                // Once currentPeriods equals periods, no overdue
                                                // message is shown at all.
                                                if (item.periods != this.currentPeriods) {
                                                    when{
                                                        // Checked before orderStatus, so an OVERDUE order 1
                                                        // to 7 days past due shows the renewal message.
                                                        // Other day counts show nothing unless the status is
                                                        // OVERDUE.
                                                        // The renewal window is the seven days after the due
                                                        // date, today included: 1 day past due leaves 7 days,
                                                        // 7 days past due leaves 1.
                                                        days in 1..7->{
                                                            findViewById<TextView>(R.id.billTimeoutTv).visibility = View.VISIBLE
                                                            findViewById<TextView>(R.id.billTimeoutTv).text = "分期交费已逾期，请在${8 - days!!}天内续费，否则套餐将默认结束"
                                                        }
                                                        // Reached only when days is outside 1..7, for
                                                        // example 0 or 10.
                                                        this.orderStatus == "OVERDUE"->{
                                                            findViewById<TextView>(R.id.billTimeoutTv).visibility = View.VISIBLE
                                                            findViewById<TextView>(R.id.billTimeoutTv).text = "分期交费已过期，套餐已默认结束，请重新购买。"
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            })
                        }
                    }?:run {
                        // Reached when the status is true but resultData is null.
                        findViewById<LinearLayout>(R.id.emptyLl).visibility = View.VISIBLE
                    }
                }else{
                    findViewById<LinearLayout>(R.id.emptyLl).visibility = View.VISIBLE
                }
            }
        })
        // The buy button gets its listener only after the account arrives; each tap uses the
        // pledge value captured from that response.
        frontUser(object : InterfaceCallback<Account> {
            override fun onResult(response: Account) {
                findViewById<TextView>(R.id.buyPackageBtn).setOnClickListener {
                    // A pledge of zero or less sends the user to the deposit flow instead of the
                    // purchase screen.
                    if (response.pledge <=0){
                        activity.toDeposit()
                    }else
                        AnkoInternals.internalStartActivity(this@SetMealActivity, PurchasePackageActivity::class.java, arrayOf())
                }
            }
        })

    }

    /**
     * 给日期加上指定天数
     */
    fun sumDate(firstTime: String?, otherTime: Int): String? {
        // Both the input and the output use the yyyy-MM-dd pattern; parse throws ParseException
        // for other text.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = simpleDateFormat.parse(firstTime)
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Adding to DAY_OF_YEAR rolls over into the following months and years, so large period
        // counts still give a valid date.
        calendar.add(Calendar.DAY_OF_YEAR, otherTime)
        return simpleDateFormat.format(calendar.time)
    }

    /**
     * 计算今天与给定日期相差的天数
     */
    fun days(timeout: String?): Int? {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val d = sdf.parse(timeout)
        // Formatting and reparsing today drops the time of day, so both dates fall at midnight and
        // the difference counts whole days.
        val c = sdf.parse(sdf.format(Date()))
        // The divisor is 86,400,000 ms per day. Integer division truncates, so a date three days
        // ago gives 3 and a date two days ahead gives -2.
        val days = (c.time - d.time) / (1 * 24 * 60 * 60 * 1000)
        return days.toInt()
    }
}
