/*
 * Shows a fixed notice dialog: the constructor inflates dialog_define_layout, writes a hard-coded
 * message into tvTip and sets it as content, with no click handling here.
 */
package com.veldavio.power.widget.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.veldavio.power.R

/**
 * 排版进入待开放
 */
class DefineDialog(context: Context) : Dialog(context, R.style.MyDialogStyle) {
    init{
        val contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_define_layout, null)
        contentView.findViewById<TextView>(R.id.tvTip).text = "该功能暂未开放\n敬请期待..."
        this.setContentView(contentView)
    }
}
