/*
 * Shows a list of strings in a RecyclerView, one row per string inflated from item_metering:
 * onCreateViewHolder builds the row and onBindViewHolder fills it and tags it.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaretia.gassafe.R
import kotlinx.android.synthetic.main.item_metering.view.*

/**
 *
 * Recycler View For 사용량조회 리스트
 *
 */

class RecyclerAdapter(private val items: List<String>) : RecyclerView.Adapter<RecyclerAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
        // The row view carries its string as a tag, so code that holds only the view can get back
        // the value it shows.
        holder.itemView.setTag(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_metering, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        protected var view: View = v

        /**
         * The text views are reached through Kotlin synthetic properties of item_metering, and all
         * four are given the same string.
         */
        fun bind(item: String) = with(view) {
            txt_customer.text = item
            txt_tel.text = item
            txt_address.text = item
            txt_last_metering_date.text = item
        }
    }
}
