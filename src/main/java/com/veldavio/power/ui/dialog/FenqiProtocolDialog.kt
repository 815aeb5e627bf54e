/*
 * Shows the installment-service agreement in a centered XPopup dialog, with all clause text set in
 * code. onCreate fills six text views and wires the buttons. With action 2 it swaps the two-button
 * row for a single OK that only closes the dialog. Accepting is handed to the CallBack, which
 * receives the dialog itself.
 */
package com.veldavio.power.ui.dialog

import android.content.Context
import android.view.View

import com.lxj.xpopup.core.CenterPopupView
import com.veldavio.power.R

import kotlinx.android.synthetic.main.dialog_fenqi_procotol.view.*

class FenqiProtocolDialog(
    context: Context,
    val action: Int,//  ui_action 2表示已经确认，只显示确定按钮
    private val callbacks: CallBack?
) : CenterPopupView(context) {
    // The layout must provide fenqiTextTv1 to fenqiTextTv6, actionLl, tv_ui_cancel, tv_ui_confirm
    // and okTv, because onCreate reaches them through synthetic view properties.
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_fenqi_procotol
    }


    // Fills six text views with the agreement text and wires the buttons. With action 2 the
    // cancel/confirm row is hidden and a single OK button that only dismisses is shown.
    override fun onCreate() {
        super.onCreate()
        // The agreement is split across six views: Tv1 holds the preamble and definitions one to
        // five, and each later view holds one or more numbered clauses. To change the wording,
        // edit these string literals, since nothing is loaded from resources.
        fenqiTextTv1.text = "    服务协议《分期协议》（以下简称“本协议”）是示例动力集团（以下简称“示例动力”）与 “您”就相关款项分期服务的使用等相关事项所订立的有效合约。" +
                "\n    用户在同意本协议之前，均应仔细阅读本协议（特别是以粗体标注的内容），用户通过APP页面点击确认或以其他方式选择接受本协议，即表示用户同意接受本协议的全部内容。如果您对本协议的条款有疑问的，请通过示例动力客服渠道进行询问，示例动力将向您解释条款内容。如果您不同意本协议的任意内容，或者无法准确理解示例动力对条款的解释，请不要进行后续操作。" +
                "您承诺自己在使用示例动力提供的本项服务时，实施的所有行为均遵守国家法律、法规和示例动力的相关规定以及各种社会公共利益或公共道德。" +
                "\n    您利用本服务从事非法活动或不正当交易产生的一切后果与责任，由您独立承担。同时您在此授权，示例动力有权根据您设置的分期信息，在一定的时间对您的账单进行查询，。“分期用产品”是示例动力为用户提供的先使用、后分期付款服务。用户通过下单，购买分期套餐，仅支付首期金额，即可获得套餐使用。用户只需按期还款即可。\n" +
                "一、分期付款:" +
                "指用户确定将消费本金分为若干期付款，。 \n" +
                "二、分期付款期数:" +
                "指用户选择分期付款分摊支付的月数。\n" +
                "三、分期服务费:" +
                "指用户选择分期付款时须承担的分期付款服务协议。\n" +
                "四、到期应付款:" +
                "指用户在到期付款日前应支付的全部金额，包括但不限于消费本金、分期服务费、违约金等。\n" +
                "五、违约金:" +
                "指用户在到期付款日前未能支付全部到期应付款而导致信用违约时，用户应付但尚未支付的金额为违约金额。"
        fenqiTextTv2.text = "六、用户选择分期付款的 , 可享受分期付款服务，即自消费记账日起至到期付款日止的期间内(最长不超过 30 天)。"
        fenqiTextTv3.text = "七、用户须在到期付款日前登录本人账户，支付全部到期应付款项。如在到期付款日前未能支付全部到期应付款而导致违约时，示例动力有权利向用户停止享受的服务，如超出到期付款日七天，示例动力有权终止与用户签订的分期协议，并有权利向用户收取违约服务费用，违约金=剩余付款金额x剩余还款期数X0.01，并补足已使用套餐单月标准套餐金额差额，标准套餐金额以当月在售套餐为准。违约金及已使用套餐差额从押金中扣除。"
        fenqiTextTv4.text = "八 、结算凭证:用户选择延后付款及分期付款时，用户与示例动力结算的依据是示例动力在线查询系统的查询结果。\n" +
                "九、如用户的分期付款服务被暂停、或用户申请提前终止服务，则该用户的所有应付款项视为全部到期并应由用户全部支付。\n" +
                "十、提前还款:用户选择分期付款并在支付完首期应付款后 , 要求提前还款的 , 需经过示例动力的确认 , 提前还款不另外加收用户额外的提前还款服务费 , 也不返还用户已经支付的分期付款服务费用，用户申请提前还款的具体流程以平台规则约定为准。\n" +
                "十一 、出租、转借或以其他方式经该用户分期付款服务交由用户本人之外任何其他方使用的;"

        fenqiTextTv5.text = "十二、违约后果，该套餐使用期内，当期到期未还款电池将会自动断电，7天内续费还款即可继续适用该套餐，7天内未还款则为违约行为，默认该套餐结束，需重新购买。"

        fenqiTextTv6.text = "十三、违约费用收取及结算:具体服务费金额以示例动力APP页面展示为准。"

        tv_ui_cancel.setOnClickListener {
            dismiss()
        }
        // Confirm does not dismiss; the callback receives this dialog and has to close it. If
        // callbacks is null, the tap does nothing.
        tv_ui_confirm.setOnClickListener {
            callbacks?.back(this)
        }
        // For any other action value, the cancel/confirm row keeps whatever visibility the layout
        // gives it. With action 2, the cancel and confirm listeners stay attached, but their row
        // is hidden.
        if (action == 2) {
            actionLl.visibility = View.GONE
            okTv.visibility = View.VISIBLE
            okTv.setOnClickListener {
                dismiss()
            }
        }

    }

    // The caller implements this to act on acceptance, including dismissing the dialog passed in.
    interface CallBack {
        fun back(dialog: FenqiProtocolDialog)
    }


}
