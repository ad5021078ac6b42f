/*
 * Shows a charge-failure dialog with a close button and a retry button, sized to the full screen
 * dimensions passed in. Close only dismisses. Retry calls the registered OnRetryCallback, if any,
 * without dismissing, so the callback decides whether the dialog stays up.
 */
package com.belvizo.yunyu.payservice.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceDialog

class ChargeFailDialog(context: Context) : BasePayServiceDialog(context) {
    private lateinit var vClose: ImageView
    private lateinit var vRetry: TextView
    private var mOnRetryCallback: OnRetryCallback? = null

    override fun onLayoutId() = R.layout.pay_service_charge_fail_dialog

    override fun onFindView(view: View) {
        super.onFindView(view)
        vClose = view.findViewById(R.id.close)
        vRetry = view.findViewById(R.id.retry)
    }

    override fun onBindView() {
        super.onBindView()

        vClose.setOnClickListener { dismiss() }

        // The callback field is read at click time, so setCallback works whether it is called
        // before or after the listeners are bound.
        vRetry.setOnClickListener { mOnRetryCallback?.onRetry() }
    }

    fun setCallback(callback: OnRetryCallback): ChargeFailDialog {
        mOnRetryCallback = callback
        return this
    }

    override fun onSetupDialogFrameSize(screenWidth: Int, screenHeight: Int): IntArray {
        return intArrayOf(screenWidth, screenHeight)
    }

    interface OnRetryCallback {
        fun onRetry()
    }
}
