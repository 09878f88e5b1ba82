/*
 * Lists safety status records below a header row, using the layout resource ID as the view type.
 * Position 0 inflates item_safety_status_header into a bare BaseRecyclerViewHolder. Every later
 * position inflates layoutResId into ItemViewHolder. Rows have no click handling; binding only
 * copies record fields into text views.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quaretia.gassafe.R
import com.quaretia.gassafe.dto.SafetyStatusResultData
import com.quaretia.gassafe.utils.DateUtil

class SafetyStatusRecyclerAdapter<ITEM : SafetyStatusResultData>(private val layoutResId: Int, private val items: List<ITEM>) :
    BaseRecyclerAdapter<ITEM>(layoutResId, items) {

    override fun getItemCount(): Int {
        // one extra row for the header
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position > 0) layoutResId else R.layout.item_safety_status_header
    }

    /**
     * The inflated layout is whatever viewType names; any ID other than layoutResId gets a holder
     * that onBindViewHolder never binds.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<ITEM> {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return when (viewType) {
            layoutResId -> ItemViewHolder(view)
            else -> BaseRecyclerViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<ITEM>, position: Int) {
        when (getItemViewType(position)) {
            layoutResId -> {
                // The header takes position 0, so two records give rows 0 to 2, and position 2
                // binds items[1].
                val data = items[position - 1]
                holder.bind(data)
                holder.itemView.setTag(data)
            }
            else ->
            Unit
        }
    }

    class ItemViewHolder<ITEM : SafetyStatusResultData>(v: View) : BaseRecyclerViewHolder<ITEM>(v) {
        /**
         * All six text views are looked up by ID on every bind, then filled from the record.
         */
        override fun bind(item: ITEM) = with(view) {
            var txt_supply_type : TextView = findViewById(R.id.txt_supply_type)
            var txt_safety_type : TextView = findViewById(R.id.txt_safety_type)
            var txt_customer : TextView = findViewById(R.id.txt_customer)
            var txt_safety_date : TextView = findViewById(R.id.txt_safety_date)
            var txt_conform_yn : TextView = findViewById(R.id.txt_conform_yn)
            var txt_signature_yn : TextView = findViewById(R.id.txt_signature_yn)

            txt_supply_type.text = item.CU_Type_Name
            txt_safety_type.text = item.SAFE_Name
            txt_customer.text = item.ANZ_CustName
            // The shown date is ANZ_Date reformatted from FORMAT_YYYYMMDD to FORMAT_YY_MM_DD; the
            // cast requires it to be a String.
            txt_safety_date.text = DateUtil.convertFormat(item.ANZ_Date as String, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YY_MM_DD)
            txt_conform_yn.text = item.SAFE_RESULT_YN
            txt_signature_yn.text = item.ANZ_Sign_YN
        }
    }
}
