/*
 * A confirm/cancel dialog with an optional title row. The constructor inflates
 * dialog_title_choice, binds the title, content, button views and the title container, and wires
 * both buttons. preloading sets all texts and stores the callbacks. A click runs the stored
 * callback if set, then dismisses if still showing.
 */
package com.veldavio.power.widget.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.veldavio.power.R

/**
 * dialog 带标题的确定取消的弹窗
 */
class ChoiceTitleDialog(context: Context) : Dialog(context, R.style.MyDialogStyle) {

    private val tvTitle: TextView
    private val tvContent: TextView
    private val tvCancel: TextView
    private val tvDefine: TextView
    /**
     * Visibility is toggled on this container rather than on tvTitle, so the whole title row
     * appears or collapses together.
     */
    private val titleLayout: RelativeLayout

    init {
        //获取到布局视图
        val contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_title_choice, null)
        tvTitle = contentView.findViewById(R.id.tv_title)
        tvContent = contentView.findViewById(R.id.tv_content)
        tvCancel = contentView.findViewById(R.id.tv_cancel)
        tvDefine = contentView.findViewById(R.id.tv_define)
        titleLayout = contentView.findViewById(R.id.layout_title)
        this.setContentView(contentView)

        tvCancel.setOnClickListener {
            // Clicks before preloading skip the uninitialized callback and only dismiss.
            if (this::onCancel.isInitialized) {
                onCancel.invoke(this)
            }
            if (isShowing) {
                dismiss()
            }
        }
        tvDefine.setOnClickListener {
            if (this::onDefine.isInitialized) {
                onDefine.invoke(this)
            }
            if (isShowing) {
                dismiss()
            }
        }
    }

    private lateinit var onCancel: (ChoiceTitleDialog) -> Unit
    private lateinit var onDefine: (ChoiceTitleDialog) -> Unit
    /**
     * 预加载数据并初始点击事件
     * @param onCancel      取消事件
     * @param onDefine      确定事件
     */
    fun preloading(
        title: String? = null,
        content: String = "",
        cancel: String = "取消",
        define: String = "确定",
        onCancel: ((ChoiceTitleDialog) -> Unit) = {},
        onDefine: ((dialog: ChoiceTitleDialog) -> Unit) = {}) {
        // Title and content go through one helper because the title value also decides whether the
        // title row is visible.
        setTitleContent(title, content)
        setCancelText(cancel)
        setDefineText(define)
        this.onCancel = onCancel
        this.onDefine = onDefine
    }

    /**
     * 设置标题内容
     * @param title 标题
     * @param content 内容
     */
    private fun setTitleContent(title: String?, content: String) {
        // TextUtils.isEmpty is true for both null and "", so either one hides the container with
        // GONE, which also frees its layout space. The earlier title text stays in tvTitle while
        // it is hidden.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.text = title
            titleLayout.visibility = View.VISIBLE
        } else {
            titleLayout.visibility = View.GONE
        }
        this.tvContent.text = content
    }

    /**
     * 设置取消按钮文字
     * @param str 取消按钮文字
     */
    private fun setCancelText(str: String) {
        this.tvCancel.text = str
    }

    /**
     * 设置确定按钮文字
     * @param str 确定按钮文字
     */
    private fun setDefineText(str: String) {
        this.tvDefine.text = str
    }
}
