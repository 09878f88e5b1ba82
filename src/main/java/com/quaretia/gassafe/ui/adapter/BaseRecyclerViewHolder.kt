/*
 * Base view holder whose bind and onCreateContextMenu do nothing until a subclass overrides them.
 * It registers itself as the context-menu creator for its view.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.ContextMenu
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseRecyclerViewHolder<ITEM> constructor(v: View)
    : RecyclerView.ViewHolder(v), View.OnCreateContextMenuListener {
    var view: View

    init {
        view = v
        // Registering here means a long-press context menu on the row calls onCreateContextMenu.
        view.setOnCreateContextMenuListener(this)
    }

    open fun bind(item: ITEM){

    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {

    }
}
