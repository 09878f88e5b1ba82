/*
 * Lists safety check history records under one header row, with every record shifted down one
 * position. The view type is the layout resource ID itself, so onCreateViewHolder inflates it
 * directly. Data rows get ItemViewHolder and the header gets a plain BaseRecyclerViewHolder. When
 * the host context is a SafetyCheckActivity, tapping a data row opens the menu that matches the
 * record's check type.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quaretia.gassafe.R
import com.quaretia.gassafe.dto.SafetyHistoryResultData
import com.quaretia.gassafe.ui.SafetyCheckActivity
import com.quaretia.gassafe.utils.DateUtil

class SafetyCheckRecyclerAdapter<ITEM : SafetyHistoryResultData>(private val layoutResId: Int, private val items: List<ITEM>) :
    BaseRecyclerAdapter<ITEM>(layoutResId, items) {

    override fun getItemCount(): Int {
        // one extra row for the header
        return items.size + 1
    }

    /**
     * Position 0 is the header, so three items give four rows, and positions 1 to 3 return
     * layoutResId.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position > 0) layoutResId else R.layout.item_safety_check_header
    }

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
                // Subtract the header, so position 1 reads items[0]; the header row falls through
                // to the branch that binds nothing.
                val data = items[position - 1]
                holder.bind(data)
                holder.itemView.setTag(data)
            }
            else -> Unit
        }
    }

    class ItemViewHolder<ITEM : SafetyHistoryResultData>(v: View) : BaseRecyclerViewHolder<ITEM>(v) {
        /**
         * Holds the record most recently bound to this holder; it is null until the first bind,
         * and while it is null a tap does nothing.
         */
        private var resultData: ITEM? = null
        init {
            initView()
        }
        private fun initView() {
            // The listener is set once per holder and reads resultData only when tapped, so it
            // follows whichever record the recycled holder currently shows.
            view.setOnClickListener { v ->
                if (v.context is SafetyCheckActivity) {
                    // Check types "1", "2" and "3" pass that number and the record to
                    // setActiveMenu; any other value is ignored.
                    resultData?.let { data ->
                        when (data.Check_TYPE) {
                            "1" -> (v.context as SafetyCheckActivity).setActiveMenu(1, data)
                            "2" -> (v.context as SafetyCheckActivity).setActiveMenu(2, data)
                            "3" -> (v.context as SafetyCheckActivity).setActiveMenu(3, data)
                        }
                    }
                }
            }
        }

        override fun bind(item: ITEM) = with(view) {
            resultData = item
            var txt_check_type : TextView = findViewById(R.id.txt_check_type)
            var txt_check_date : TextView = findViewById(R.id.txt_check_date)
            var txt_sw_name : TextView = findViewById(R.id.txt_sw_name)
            var txt_result_yn : TextView = findViewById(R.id.txt_result_yn)
            var txt_signature_yn : TextView = findViewById(R.id.txt_signature_yn)

            txt_check_type.text = item.SAFE_Name
            // ANZ_Date is cast to String and converted from DateUtil.FORMAT_YYYYMMDD to
            // FORMAT_YY_MM_DD.
            txt_check_date.text = DateUtil.convertFormat(item.ANZ_Date as String, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YY_MM_DD)
            txt_sw_name.text = item.ANZ_SW_Name
            txt_result_yn.text = item.SAFE_RESULT_YN
            txt_signature_yn.text = item.ANZ_Sign_YN
        }
    }
}
