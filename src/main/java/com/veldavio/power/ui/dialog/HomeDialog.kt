/*
 * Shows a centered notice asking the user to read the service agreement and the privacy policy,
 * with two inline links that each open ProtocolActivity. Accepting saves the is_show_home_tip flag
 * through SpUtil, notifies the Callback and closes. Declining only notifies and closes.
 */
package com.veldavio.power.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.veldavio.power.R
import com.veldavio.power.mode.util.sp.SpUtil
import com.veldavio.power.ui.activity.ProtocolActivity

import org.jetbrains.anko.startActivity

class HomeDialog(context: Context, val callback: Callback) : CenterPopupView(
    context
) {
    /**
     * okCall runs after the acceptance flag is saved, while cancelCall runs with nothing saved;
     * both run before dismiss.
     */
    interface Callback{
        fun okCall()
        fun cancelCall()
    }
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_home_dialog
    }

    /**
     * Without an explicit maxWidth, the dialog is capped at 80% of the window, so a 1080 px wide
     * window gives 864 px.
     */
    override fun getMaxWidth(): Int {
        return if (popupInfo.maxWidth == 0) (XPopupUtils.getWindowWidth(context) * .80f).toInt() else popupInfo.maxWidth
    }

    override fun onCreate() {
        super.onCreate()
        //设置局部字体颜色
        val tipMsg = "我们非常重视您的个人信息和隐私保护。为了更好的保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《示例动力服务协议》与《示例动力隐私政策》内的所有条款，尤其是："
        val hintSpannable = SpannableStringBuilder(tipMsg)
        // The ranges 50–60 and 61–71 are fixed offsets into tipMsg, with the end exclusive.
        // Editing the message shifts which characters are clickable, and an end past the text
        // length makes setSpan throw.
        hintSpannable.setSpan(
            object : ClickableSpan() {
                // super applies the default link color and underline, and the two lines after it
                // replace that with a blue, non-underlined style.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#49aaff")
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    context.startActivity<ProtocolActivity>("protocol_action" to "USERAGREEMENT")
                }
            },
            50,
            60,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        hintSpannable.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#49aaff")
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    context.startActivity<ProtocolActivity>("protocol_action" to "PRIVACYPOLICY")
                }
            },
            61,
            71,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links draw but do
        // nothing. The transparent highlight color hides the flash when a link is tapped.
        findViewById<TextView>(R.id.content_tv).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.content_tv).highlightColor = Color.TRANSPARENT
        findViewById<TextView>(R.id.content_tv).text = hintSpannable
        findViewById<TextView>(R.id.ok_tv).setOnClickListener {
            // Saved before okCall runs, so the callback can already read the flag.
            SpUtil.put("is_show_home_tip", true)
            callback.okCall()
            dismiss()
        }
        findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
            callback.cancelCall()
            dismiss()
        }
    }
}
