/*
 * Shows a charge-success dialog whose text view displays a remaining-day value, with a close
 * button that only dismisses. bindData stores the value and reruns onBindView to push it into the
 * view.
 */
package com.belvizo.yunyu.payservice.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceDialog

class ChargeSuccessDialog(context: Context) : BasePayServiceDialog(context) {
    private lateinit var vClose: ImageView
    private lateinit var vCurrentRemainingDayNumber: TextView
    /**
     * Shown until bindData supplies a value; it is kept as a string and displayed exactly as
     * given.
     */
    private var mCurrentRemainingDayNumber = "0"

    override fun onLayoutId() = R.layout.pay_service_charge_success_dialog

    override fun onFindView(view: View) {
        super.onFindView(view)
        vClose = view.findViewById(R.id.close)
        vCurrentRemainingDayNumber = view.findViewById(R.id.current_remaining_day_number)
    }

    override fun onBindView() {
        super.onBindView()

        vClose.setOnClickListener { dismiss() }

        vCurrentRemainingDayNumber.text = mCurrentRemainingDayNumber
    }

    fun bindData(currentRemainingDayNumber: String): ChargeSuccessDialog {
        mCurrentRemainingDayNumber = currentRemainingDayNumber
        // Rebinding needs onFindView to have run already, or the lateinit views throw;
        // setOnClickListener replaces the close listener rather than adding a second one.
        onBindView()
        return this
    }

    override fun onSetupDialogFrameSize(screenWidth: Int, screenHeight: Int): IntArray {
        return intArrayOf(screenWidth, screenHeight)
    }
}
