/*
 * Moves the owner's shared index one step forward and refreshes the dialog view, stopping at the
 * last entry.
 */
package com.quaretia.gassafe.ui.adapter

import android.view.View

internal class NextMeterClickListener(private val owner: PopupMetersCheckCallback, private val dialogView: View) : View.OnClickListener {

    override fun onClick(dialogV: View) {

        //정보의 인덱스를 +1하고, 다시 설정한다.
        if(owner.indexPosition.element < owner.datas.size-1){
            owner.indexPosition.element += 1
            owner.refreshView(dialogView)
        }
    }
}
