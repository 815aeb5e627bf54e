package com.veldavio.power.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.veldavio.power.R
import com.veldavio.power.city.SortModel

/**
 * The city list, sorted by letter; the first city of each letter shows the letter above it.
 */
class SortAdapter(private val context: Context, private val list: MutableList<SortModel>) : BaseAdapter() {
    override fun getCount() = list.size

    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int) = position.toLong()

    /**
     * The position of the first city filed under the letter, or -1.
     */
    fun getPositionForSection(section: Char) = list.indexOfFirst { it.sortLetters.firstOrNull() == section }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_city, parent, false)
        val model = list[position]
        view.findViewById<TextView>(R.id.tvLetter).apply {
            text = model.sortLetters
            visibility = if (getPositionForSection(model.sortLetters[0]) == position) View.VISIBLE else View.GONE
        }
        view.findViewById<TextView>(R.id.tvName).text = model.name
        return view
    }
}
