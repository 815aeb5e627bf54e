/*
 * Shows each string of the list as a numbered TextView row; the list is kept as given, so changes
 * made by the caller show after a notify call.
 */
package com.veldavio.power.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldavio.power.R

/**
 * The deposit notices, one line each.
 */
class NoticeAdapter(private val list: MutableList<String>) : RecyclerView.Adapter<NoticeAdapter.Holder>() {

    class Holder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * The root of item_notice must be a TextView, or this cast fails.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_notice, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * Numbering starts at 1: position 0 holding "Pay first" shows "1. Pay first".
         */
        holder.textView.text = "${position + 1}. ${list[position]}"
    }

    override fun getItemCount() = list.size
}
