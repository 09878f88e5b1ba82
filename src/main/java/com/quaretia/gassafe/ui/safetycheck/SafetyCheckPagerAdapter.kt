/*
 * Supplies the safety check tabs to a pager: history, equipment, tank and saving pages, all built
 * once in the constructor around the same customer data. Only the first fragNum positions are
 * shown, and positions past the fourth fall back to the history page.
 */
package com.quaretia.gassafe.ui.safetycheck

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.quaretia.gassafe.dto.SafetyCustomerResultData

class SafetyCheckPagerAdapter(var fragNum: Int, fm: FragmentManager, resultData: SafetyCustomerResultData) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val historyFrag = SafetyCheckHistoryFragment(resultData)
    private val equipFrag = SafetyCheckEquipFragment(resultData)
    private val tankFrag = SafetyCheckTankFragment(resultData)
    private val savingFrag = SafetyCheckSavingFragment(resultData)

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> historyFrag
            1 -> equipFrag
            2 -> tankFrag
            3 -> savingFrag
            else -> historyFrag
        }
    }

    override fun getCount() = fragNum
}
