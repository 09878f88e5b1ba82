/*
 * Displays metering status records as a list with one header row at position 0, followed by one
 * row per record. The item count, view type and binding all work through a one-row offset.
 * getItemViewType returns the layout resource that onCreateViewHolder then inflates.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.quaretia.gassafe.R
import com.quaretia.gassafe.dto.MetersCheckStatusResultData
import com.quaretia.gassafe.utils.DateUtil

class MeteringStatusRecyclerAdapter<ITEM : MetersCheckStatusResultData>(@LayoutRes private val layoutResId: Int, private val items: MutableList<ITEM>) :
    BaseRecyclerAdapter<ITEM>(layoutResId, items) {

    override fun getItemCount(): Int {
        // The extra one is the header row. An empty list still shows one row, the header.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position > 0) layoutResId else R.layout.item_metering_status_header
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<ITEM> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // The view type is the layout to inflate. Header rows get a plain BaseRecyclerViewHolder
        // that is never bound.
        return if (viewType == layoutResId) ItemViewHolder(view) else BaseRecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<ITEM>, position: Int) {
        if (getItemViewType(position) == layoutResId) {
            // Adapter position is shifted back by one for the header, so position 1 binds
            // items[0]. The row's view tag keeps the bound record.
            items[position-1].let {
                holder.bind(it)
                holder.itemView.tag = it
            }
        }

    }

      class ItemViewHolder<ITEM : MetersCheckStatusResultData>(v: View) : BaseRecyclerViewHolder<ITEM>(v) {
        override fun bind(item: ITEM) {

            view.findViewById<TextView>(R.id.txt_customer).text = item.CU_Name_View
            // The stored date is reformatted from DateUtil.FORMAT_YYYYMMDD to
            // DateUtil.FORMAT_MM_DD.
            view.findViewById<TextView>(R.id.txt_metering_date).text =
                DateUtil.convertFormat(
                    item.APP_GJ_DATE as String, DateUtil.FORMAT_YYYYMMDD,
                    DateUtil.FORMAT_MM_DD
                )
            view.findViewById<TextView>(R.id.txt_current_metering).text = item.APP_GJ_GUM
            view.findViewById<TextView>(R.id.txt_tank_remaining).text = item.APP_GJ_JANKG
            view.findViewById<TextView>(R.id.txt_tank_using).text = item.APP_GJ_GAGE
        }
    }
}
