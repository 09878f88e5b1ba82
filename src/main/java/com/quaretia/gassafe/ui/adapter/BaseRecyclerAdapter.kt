/*
 * Binds a fixed list to RecyclerView rows by position. Subclasses supply the view holders, and any
 * raw string given to the secondary constructor is attached as the tag of every bound row.
 */
package com.quaretia.gassafe.ui.adapter

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<ITEM> constructor(private val layoutResId: Int,
                                                     private val items: List<ITEM>)
    : RecyclerView.Adapter<BaseRecyclerViewHolder<ITEM>>(){
    private var mRawData: String? = null
    var selectedPosition = RecyclerView.NO_POSITION

    constructor(layoutResId: Int, items: List<ITEM>, rawData: String) : this(layoutResId, items) {
        mRawData = rawData
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: BaseRecyclerViewHolder<ITEM>, position: Int) {
        holder.bind(items[position])
        // Every row gets the same tag, which is null unless the secondary constructor was used.
        holder.itemView.setTag(mRawData)
    }

    fun getItem(position: Int) : ITEM{
        return items[position]
    }
}
