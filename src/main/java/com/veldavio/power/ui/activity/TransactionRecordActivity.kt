/*
 * Lists balance records for one month, starting with the current one. initView attaches a
 * TransactionRecordAdapter, writes the month label and calls addData. Picking a year and month in
 * DateDialog rewrites the label and calls addData for that month. addData calls balanceLog with
 * 1000, 1 and the month. On success it replaces the adapter's rows and shows the spent and earned
 * totals; on failure it shows the empty layout and the server's error message.
 */
package com.veldavio.power.ui.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.veldavio.power.R
import com.veldavio.power.intToStr
import com.veldavio.power.mode.base.BaseDialog
import com.veldavio.power.mode.bean.TransRecordBean
import com.veldavio.power.mode.common.MyActivity
import com.veldavio.power.mode.net.BaseRetrofitCallback
import com.veldavio.power.mode.net.RetrofitClient
import com.veldavio.power.ui.dialog.DateDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import retrofit2.Call

/**
 *@describe 交易记录
 */
class TransactionRecordActivity : MyActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_transaction_record
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.transactionRecordRecyclerView).layoutManager = LinearLayoutManager(activity)
        val adapter: TransactionRecordAdapter = TransactionRecordAdapter(null)
        findViewById<RecyclerView>(R.id.transactionRecordRecyclerView).adapter = adapter
        // Splitting yyyy-MM-dd on '-' puts the year at index 0 and the two-digit month at index 1
        // for the label.
        var dataFormat = SimpleDateFormat("yyyy-MM-dd").format(Date());
        var split = dataFormat.split("-")
        findViewById<TextView>(R.id.selectDateTv).setText("${split[0]}年${split[1]}月")
        findViewById<TextView>(R.id.selectDateTv).setOnClickListener {
            DateDialog.Builder(this@TransactionRecordActivity)
                    .setTitle(getString(R.string.date_title))
                    .setConfirm(getString(R.string.common_confirm))
                    .setCancel(getString(R.string.common_cancel))
                    .setDate(Date().time)
                    .setIgnoreDay()
                    .setListener(object : DateDialog.OnListener {
                        override fun onSelected(dialog: BaseDialog, year: Int, month: Int, day: Int) {
                            findViewById<TextView>(R.id.selectDateTv).setText("${year}年${month}月")
                            // The picked year and month are joined as year-month; month is an Int,
                            // so it carries no leading zero, e.g. 5 stays 5.
                            addData(adapter,"$year-$month")
                        }

                        override fun onCancel(dialog: BaseDialog) {

                        }
                    })
                    .show()
        }

        // The first load asks for the current month in yyyy-MM form, the same month the label
        // shows.
        var date = Date().time
        var month = SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(date)
        addData(adapter,month)
    }

    private fun addData(transactionRecordAdapter: TransactionRecordAdapter, date: String) {
        RetrofitClient.client().balanceLog(1000, 1, date).enqueue(object : BaseRetrofitCallback<TransRecordBean>() {
            override fun onSuccess(call: Call<TransRecordBean>?, response: TransRecordBean) {
                if (response.isResultStatus) {
                    if (response.resultData!=null){
                        // setNewData replaces the rows, so switching months never mixes records; a
                        // null list skips this and leaves the earlier rows in place.
                        response.resultData?.list?.let { transactionRecordAdapter.setNewData(it.records) }
                        findViewById<TextView>(R.id.shouruTv).setText("支出 ¥${response.resultData.disburse} 收入 ${response.resultData.income }")
                    }
                    // contentLl is shown on any success, even when resultData is null; emptyLl is
                    // shown only on failure.
                    findViewById<LinearLayout>(R.id.contentLl).visibility=View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.emptyLl).visibility=View.VISIBLE
                    toast(response.errorMessage)
                }
            }
        })
    }

    /**
     * Builds each row from createTime (converted with intToStr), title and money with a ¥ prefix.
     * A non-null list is copied into a mutable one, and a null list is passed on as null.
     */
    class TransactionRecordAdapter(data: List<TransRecordBean.ResultDataBean.ListBean.RecordsBean>?)
        : BaseQuickAdapter<TransRecordBean.ResultDataBean.ListBean.RecordsBean, BaseViewHolder>(R.layout.transaction_record_item, data?.toMutableList()) {
        override fun convert(helper: BaseViewHolder, item: TransRecordBean.ResultDataBean.ListBean.RecordsBean) {
            helper.setText(R.id.timeTv,intToStr(item.createTime))
            helper.setText(R.id.titleTv,item.title)
            helper.setText(R.id.moneyTv,"¥${item.money}")
        }
    }

    override fun initData() {
    }
}
