/*
 * Shows a waiting dialog whose message can be changed through setMsg.
 */
package com.belvizo.yunyu.payservice.ui.dialog

import android.content.Context
import android.widget.TextView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceDialog

class PayWaitLoadingDialog(context: Context) : BasePayServiceDialog(context) {

    private lateinit var vMsg: TextView

    override fun onLayoutId() = R.layout.pay_service_wait_loading_dialog

    override fun onBindView() {
        super.onBindView()

        vMsg = contentView.findViewById(R.id.msg)
    }

    /**
     * vMsg is only assigned in onBindView, from contentView, so calling this earlier throws for
     * the uninitialized lateinit field.
     */
    fun setMsg(msg: String) {
        vMsg.text = msg
    }

    override fun onSetupDialogFrameSize(screenWidth: Int, screenHeight: Int) =
        intArrayOf(screenWidth, screenHeight)
}
