/*
 * Shows one customer's summary and safety check history in a tab of the safety check screen. When
 * the view is created, the header fields are filled from the customer data passed to the
 * constructor. refreshView later asks the server for history using the logged-in area code, the
 * customer code and today's date, and shows the reply in a RecyclerView. Both steps do nothing
 * when the base class fields they need are null, and updateView is left empty.
 */
package com.quaretia.gassafe.ui.safetycheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaretia.gassafe.R
import com.quaretia.gassafe.dto.SafetyCustomerResultData
import com.quaretia.gassafe.extensions.toEmptyString
import com.quaretia.gassafe.network.NetManager
import com.quaretia.gassafe.network.SimpleNetCallback
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.network.resp.safety.SafetyHistoryResp
import com.quaretia.gassafe.ui.adapter.SafetyCheckRecyclerAdapter
import com.quaretia.gassafe.utils.DateUtil

/**
 * 안전점검 탭(고객 이력조회)
 */
class SafetyCheckHistoryFragment(resultData: SafetyCustomerResultData) : SafetyCheckBaseFragment(resultData) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_safety_check_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
    }

    /**
     * Does nothing; this tab ignores update requests.
     */
    override fun updateView(updateString: String, bUpdateMode: Boolean) {
    }

    override fun refreshView() {
        if (this.resultData != null) {
            if (this.authLogin != null) {
                // Every dash is removed from today's date string before it is sent as the search
                // date.
                getCheckHistory(this.authLogin!!.BA_Area_CODE, this.resultData!!.CU_CODE, DateUtil.getToday().replace("-", ""));
            }
        }
    }

    /**
     * View 초기화
     */
    private fun initView() {
        // Without customer data, all header fields keep their layout defaults.
        if (this.resultData != null) {
            val txtType = requireView().findViewById<TextView>(R.id.txt_supply_type)
            txtType.text = this.resultData!!.CU_Type_Name

            val txtCustomer = requireView().findViewById<TextView>(R.id.txt_customer)
            txtCustomer.text = this.resultData!!.CU_Name_View

            val txtAddress = requireView().findViewById<TextView>(R.id.txt_address)
            txtAddress.text = this.resultData!!.CU_ADDR

            val txtCntNo = requireView().findViewById<TextView>(R.id.txt_contract_no)
            txtCntNo.text = getString(R.string.safety_his_002, this.resultData!!.CU_GongNo.toEmptyString())

            val txtCntName = requireView().findViewById<TextView>(R.id.txt_contract_name)
            txtCntName.text = getString(R.string.safety_his_003, this.resultData!!.CU_GongName.toEmptyString())

            val txtCntDate = requireView().findViewById<TextView>(R.id.txt_contract_date)
            // Stored dates are reformatted with DateUtil before being inserted into the labelled
            // format strings.
            txtCntDate.text = getString(R.string.safety_his_004, DateUtil.convertFormat(this.resultData!!.CU_GongDate, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD))

            val txtCheckDate = requireView().findViewById<TextView>(R.id.txt_check_date)
            txtCheckDate.text = getString(R.string.safety_his_005, DateUtil.convertFormat(this.resultData!!.CU_SAFE_DATE, DateUtil.FORMAT_YYYYMMDD, DateUtil.FORMAT_YYYY_MM_DD))
        }

    }

    /**
     * 고객 이력 조회
     */
    private fun getCheckHistory(areaCode: String?, customerCode: String?, searchDate: String?) {
        // Every argument and the context are force-unwrapped, so the fragment must be attached and
        // all three values set when this is called.
        NetManager.safetyHistory(context!!, areaCode!!, customerCode!!, searchDate!!, null, object : SimpleNetCallback(context!!) {

            override fun onSuccess(resp: BaseResp) {
                // Other response types and a null result list are ignored, leaving the current
                // list on screen.
                if (resp is SafetyHistoryResp) {
                    if (resp.resultData != null) {
                        // Each refresh replaces any earlier adapter with a new one built over a
                        // mutable copy of the result list.
                        val adapter = SafetyCheckRecyclerAdapter(R.layout.item_safety_check, resp.resultData!!.toMutableList())

                        // The page's view is gone when the user left before the reply.
                        val recyclerview = view?.findViewById<RecyclerView>(R.id.view_recycler) ?: return
                        recyclerview.adapter = adapter
                    }
                }
            }
        })
    }
}
