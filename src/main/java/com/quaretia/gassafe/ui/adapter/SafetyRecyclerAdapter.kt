/*
 * Fills list rows with safety customers and opens the check screen for a tapped row.
 * onCreateViewHolder inflates the layout passed to the constructor for every row. onBindViewHolder
 * has ItemViewHolder write name, phone, address and supply type into the row, and stores the item
 * as the row's tag. The click handler turns the item into a JSON string at tap time and passes it
 * to SafetyCheckActivity.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.quaretia.gassafe.R
import com.quaretia.gassafe.dto.SafetyCustomerResultData
import com.quaretia.gassafe.extensions.startActivity
import com.quaretia.gassafe.ui.SafetyCheckActivity

/**
 * SafetyActivity's customer list; tapping a row opens SafetyCheckActivity with that row's JSON.
 */
class SafetyRecyclerAdapter<ITEM : SafetyCustomerResultData>(private val layoutResId: Int, private val items: List<ITEM>) :
    BaseRecyclerAdapter<ITEM>(layoutResId, items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<ITEM> {
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<ITEM>, position: Int) {
        holder.bind(items[position])
        // The tag holds the bound item on the row view and is replaced each time the row is
        // rebound to another position.
        holder.itemView.tag = items[position]
    }

    class ItemViewHolder<ITEM : SafetyCustomerResultData>(v: View) : BaseRecyclerViewHolder<ITEM>(v) {
        override fun bind(item: ITEM) = with(view) {
            findViewById<TextView>(R.id.txt_customer).text = item.CU_NAME
            findViewById<TextView>(R.id.txt_tel).text = item.CU_TEL
            findViewById<TextView>(R.id.txt_address).text = item.CU_ADDR
            findViewById<TextView>(R.id.txt_supply_type).text = item.CU_Type_Name
            // The listener is set again on every bind, so a recycled row opens the customer it now
            // shows. The row's context must be an AppCompatActivity, or the cast throws when the
            // row is tapped.
            setOnClickListener {
                (context as AppCompatActivity).startActivity<SafetyCheckActivity>(item.toJsonString())
            }
        }
    }
}
