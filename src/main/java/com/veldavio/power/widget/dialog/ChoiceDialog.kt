/*
 * A confirm/cancel dialog with a content line. The constructor inflates dialog_choice, binds the
 * three text views and wires both buttons, while preloading fills in the texts and stores the two
 * callbacks. Each button runs its stored callback if preloading has set it, then dismisses the
 * dialog if it is still showing.
 */
package com.veldavio.power.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.veldavio.power.R

/**
 * dialog 带内容的确定取消的弹窗
 */
class ChoiceDialog(context: Context) : Dialog(context, R.style.MyDialogStyle) {

    private val tvContent: TextView
    private val tvCancel: TextView
    private val tvDefine: TextView

    init {
        //获取到布局视图
        val contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_choice, null)
        tvContent = contentView.findViewById(R.id.tv_content)
        tvCancel = contentView.findViewById(R.id.tv_cancel)
        tvDefine = contentView.findViewById(R.id.tv_define)
        this.setContentView(contentView)

        tvCancel.setOnClickListener {
            // Until preloading runs, onCancel is uninitialized, so a click then only dismisses
            // instead of throwing.
            if (this::onCancel.isInitialized) {
                onCancel.invoke(this)
            }
            // The callback receives the dialog and may dismiss it itself, so dismiss only runs
            // while it is still showing.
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

    private lateinit var onCancel: (ChoiceDialog) -> Unit
    private lateinit var onDefine: (ChoiceDialog) -> Unit
    /**
     * 预加载数据并初始点击事件
     * @param onCancel 取消事件
     * @param onDefine 确定事件
     */
    fun preloading(
        content: String = "",
        cancel: String = "取消",
        define: String = "确定",
        onCancel: ((ChoiceDialog) -> Unit) = {},
        onDefine: ((dialog: ChoiceDialog) -> Unit) = {}) {
        // With no arguments, the content is empty, the buttons get their default labels and both
        // callbacks are no-ops, so every click still dismisses.
        setContent(content)
        setCancelText(cancel)
        setDefineText(define)
        this.onCancel = onCancel
        this.onDefine = onDefine
    }

    /** 设置内容 */
    private fun setContent(content: String) {
        this.tvContent.text = content
    }

    /** 设置取消按钮文字 */
    private fun setCancelText(str: String) {
        this.tvCancel.text = str
    }

    /** 设置确定按钮文字 */
    private fun setDefineText(str: String) {
        this.tvDefine.text = str
    }
}
