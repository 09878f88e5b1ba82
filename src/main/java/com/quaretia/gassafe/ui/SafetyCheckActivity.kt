/*
 * Hosts a four-page safety check screen for one customer, whose data arrives as a JSON string in
 * the launching intent and is parsed into SafetyCustomerResultData for both the pager adapter and
 * any fragments the system recreates. Four toggle buttons act as mutually exclusive tabs: checking
 * one unchecks the others, and clicking one sets the title and moves the pager to its page. Each
 * page change calls refreshView on the page's fragment. The setActiveMenu overloads switch tabs
 * from code, and can either pass a string straight to the page or first fetch that page's data for
 * a history entry.
 */
package com.quaretia.gassafe.ui

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.viewpager.widget.ViewPager

import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.R
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.SafetyCustomerResultData
import com.quaretia.gassafe.dto.SafetyHistoryResultData
import com.quaretia.gassafe.extensions.toEmptyString
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.safety.SafetyEquipResp
import com.quaretia.gassafe.network.resp.safety.SafetySavingResp
import com.quaretia.gassafe.network.resp.safety.SafetyTankResp
import com.quaretia.gassafe.ui.safetycheck.SafetyCheckBaseFragment
import com.quaretia.gassafe.ui.safetycheck.SafetyCheckPagerAdapter
import com.quaretia.gassafe.ui.widget.CustomViewPager

import kotlinx.android.synthetic.main.activity_safety_check.*

class SafetyCheckActivity : BaseGpsActivity() {

    // Lazily built the first time the pager is given its adapter; it stays null when the intent
    // has no extras or no RESULT_DATA string, and every setActiveMenu overload then does nothing.
    private val safetyCheckPagerAdapter: SafetyCheckPagerAdapter? by lazy {
        intent.extras?.let {
            it.getString(Keys.RESULT_DATA)?.let { data ->
                SafetyCheckPagerAdapter(4,
                        supportFragmentManager,
                        GasSafeApp.gson.fromJson(data, SafetyCustomerResultData::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tabs take their customer in the constructor, so tabs restored after the screen is
        // recreated are made for the customer in the intent.
        supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            // The factory is used for every fragment this manager creates, so other fragment
            // classes fall back to the default no-argument creation.
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                val type = loadFragmentClass(classLoader, className)
                // Any SafetyCheckBaseFragment subclass must have a public constructor taking one
                // SafetyCustomerResultData, or getConstructor throws NoSuchMethodException.
                return if (SafetyCheckBaseFragment::class.java.isAssignableFrom(type)) {
                    type.getConstructor(SafetyCustomerResultData::class.java)
                        .newInstance(GasSafeApp.gson.fromJson(intent.getStringExtra(Keys.RESULT_DATA), SafetyCustomerResultData::class.java))
                } else super.instantiate(classLoader, className)
            }
        }
        // The factory must be installed before super.onCreate, because that call is where saved
        // fragments are restored.
        super.onCreate(savedInstanceState)
    }

    override fun setContentView() {
        setContentView(R.layout.activity_safety_check)
        // This title stays until a tab is clicked, when the click listeners replace it.
        txt_title.setText(R.string.safety_002)
        initMenuTop()
        setMenuLeft(true, R.id.btn_back)
        setMenuRight(true, R.id.btn_search)
    }

    override fun setCustomView() {

        // Unchecking the other buttons runs their own listeners with isChecked false, which do
        // nothing, so the four listeners cannot set each other off in a loop.
        btn_history.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                btn_check_equipment.isChecked = !isChecked
                btn_check_tank.isChecked = !isChecked
                btn_check_facility.isChecked = !isChecked
            }
        }

        btn_check_equipment.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                btn_history.isChecked = !isChecked
                btn_check_tank.isChecked = !isChecked
                btn_check_facility.isChecked = !isChecked
            }
        }

        btn_check_tank.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                btn_history.isChecked = !isChecked
                btn_check_equipment.isChecked = !isChecked
                btn_check_facility.isChecked = !isChecked
            }
        }

        btn_check_facility.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                btn_history.isChecked = !isChecked
                btn_check_equipment.isChecked = !isChecked
                btn_check_tank.isChecked = !isChecked
            }
        }

        // Tab to page mapping used here and by setActiveMenu: history 0, equipment 1, tank 2,
        // facility 3.
        btn_history.setOnClickListener {
            txt_title.setText(R.string.safety_his_001)
            vp_safety_check.currentItem = 0
        }

        btn_check_equipment.setOnClickListener {
            txt_title.setText(R.string.safety_equip_001)
            vp_safety_check.currentItem = 1
        }

        btn_check_tank.setOnClickListener {
            txt_title.setText(R.string.safety_tank_001)
            vp_safety_check.currentItem = 2
        }

        btn_check_facility.setOnClickListener {
            txt_title.setText(R.string.safety_fac_001)
            vp_safety_check.currentItem = 3
        }

        vp_safety_check.adapter = safetyCheckPagerAdapter
        // Keeps one page on each side of the current one alive, so moving to an adjacent tab
        // reuses its fragment.
        vp_safety_check.offscreenPageLimit = 1
        vp_safety_check.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            // onPageSelected is not called for the initial page, so the first settled scroll triggers it once
            private var mFirst = true

            override fun onPageScrollStateChanged(state: Int) {

            }

            // Asks the adapter for the object at the selected position and refreshes it only if it
            // is a SafetyCheckBaseFragment.
            override fun onPageSelected(position: Int) {
                vp_safety_check.adapter?.run {
                    vp_safety_check.let { viewPager ->
                        instantiateItem(viewPager, position).apply {
                            if (this is SafetyCheckBaseFragment) refreshView()
                        }
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // A zero offset with zero pixels means the first page is resting exactly in place,
                // and the flag makes sure this fires only once.
                if (mFirst && (positionOffset == 0f && positionOffsetPixels == 0)) {
                    onPageSelected(0)
                    mFirst = false
                }
            }
        })
    }

    // Checking the button unchecks the others through the checked listeners, and performClick then
    // runs the click listener that sets the title and page; positions outside 0 to 3 change
    // nothing.
    fun setActiveMenu(position: Int) {
        if (vp_safety_check.adapter != null) {
            when (position) {
                0 -> {
                    btn_history.isChecked = true
                    btn_history.performClick()
                }
                1 -> {
                    btn_check_equipment.isChecked = true
                    btn_check_equipment.performClick()
                }
                2 -> {
                    btn_check_tank.isChecked = true
                    btn_check_tank.performClick()
                }
                3 -> {
                    btn_check_facility.isChecked = true
                    btn_check_facility.performClick()
                }
            }
        }
    }

    // The tab is switched first, so the fragment that receives updateString is the one on the page
    // now shown.
    fun setActiveMenu(position: Int, updateString: String) {
        setActiveMenu(position)
        vp_safety_check.adapter?.run {
            vp_safety_check.let { viewPager ->
                instantiateItem(viewPager, position).apply {
                    if (this is SafetyCheckBaseFragment) updateView(updateString, true)
                }
            }
        }
    }

    // Position 1 requests equipment, 2 tank and 3 saving data for the history entry's area code,
    // customer code and serial; position 0 or any other value sends no request.
    fun setActiveMenu(position: Int, hisData: SafetyHistoryResultData) {

        val callback: SimpleNetCallback = object : SimpleNetCallback(applicationContext) {

            override fun onSuccess(resp: BaseResp) {
                // Each response type whose resultData is not null is turned into a JSON string and
                // passed to the two-argument overload for the same captured position; a null
                // resultData leaves the screen unchanged.
                if (resp is SafetyEquipResp) {
                    resp.resultData?.run {
                        setActiveMenu(position, toJsonString())
                    }
                } else if (resp is SafetyTankResp) {
                    resp.resultData?.run {
                        setActiveMenu(position, toJsonString())
                    }
                } else if (resp is SafetySavingResp) {
                    resp.resultData?.run {
                        setActiveMenu(position, toJsonString())
                    }
                }
            }
        }

        when (position) {
            1 -> {
                NetManager.safetyEquip(this,
                        hisData.Area_Code.toEmptyString(),
                        hisData.ANZ_Cu_Code.toEmptyString(),
                        hisData.ANZ_Sno.toEmptyString(), null, callback)
            }
            2 -> {
                NetManager.safetyTank(this,
                        hisData.Area_Code.toEmptyString(),
                        hisData.ANZ_Cu_Code.toEmptyString(),
                        hisData.ANZ_Sno.toEmptyString(), null, callback)
            }
            3 -> {
                NetManager.safetySaving(this,
                        hisData.Area_Code.toEmptyString(),
                        hisData.ANZ_Cu_Code.toEmptyString(),
                        hisData.ANZ_Sno.toEmptyString(), null, callback)
            }
        }
    }
}
