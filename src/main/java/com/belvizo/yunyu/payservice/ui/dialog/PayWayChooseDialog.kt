/*
 * Shows a bottom sheet with alipay, wxpay and cancel options. bindCallback wraps the caller's
 * lambdas in a Callback object, and each of the three views dismisses the sheet and then calls the
 * matching Callback method. The sheet spans the full width, with its height wrapped to its
 * content.
 */
package com.belvizo.yunyu.payservice.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BaseBottomSheetDialog

class PayWayChooseDialog(context: Context) : BaseBottomSheetDialog(context) {
    private lateinit var vAlipay: View
    private lateinit var vWxpay: View
    private lateinit var vCancel: View

    private var mCallback: Callback? = null

    /**
     * Passing false for attachToRoot returns the inflated layout without adding it to parent; a
     * null inflater throws through the !! operator.
     */
    override fun onCreateContentView(
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): View = inflater!!.inflate(R.layout.pay_service_pay_way_choose_dialog, parent, false)

    override fun onBindView() {
        super.onBindView()

        contentView.apply {
            vAlipay = findViewById(R.id.alipay)
            vWxpay = findViewById(R.id.wxpay)
            vCancel = findViewById(R.id.cancel)
        }

        vAlipay.setOnClickListener {
            dismiss()
            mCallback?.onChooseAlipay()
        }

        vWxpay.setOnClickListener {
            dismiss()
            mCallback?.onChooseWxpay()
        }

        vCancel.setOnClickListener {
            dismiss()
            mCallback?.onCancel()
        }
    }

    fun bindCallback(
        onChooseAlipay: () -> Unit,
        onChooseWxpay: () -> Unit,
        onCancel: (() -> Unit)? = null
    ): PayWayChooseDialog {
        // onCancel is optional, so cancel only dismisses when no lambda is given; calling
        // bindCallback again replaces the whole Callback.
        mCallback = object : Callback {
            override fun onChooseAlipay() {
                onChooseAlipay.invoke()
            }

            override fun onChooseWxpay() {
                onChooseWxpay.invoke()
            }

            override fun onCancel() {
                onCancel?.invoke()
            }
        }
        return this
    }

    override fun onSetupDialogFrameSize(screenWidth: Int, screenHeight: Int) =
        intArrayOf(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT)

    interface Callback {
        fun onChooseAlipay()
        fun onChooseWxpay()
        fun onCancel()
    }
}
