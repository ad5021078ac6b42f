/*
 * Shows a dialog with a message text and two buttons, and switches to full screen when started.
 * Each button dismisses first and then runs its optional lambda: go-now runs the one from
 * bindCallback, and hide runs the one from bindCancelCallback. With none bound, a tap only
 * dismisses.
 */
package com.belvizo.yunyu.payservice.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceDialog

class DeviceExpiredDialog(context: Context) : BasePayServiceDialog(context) {
    private lateinit var vGoNow: TextView
    private lateinit var vHide: TextView
    private lateinit var info: TextView
    private var mCallback: (() -> Unit)? = null
    private var mCancelCallback: (() -> Unit)? = null

    override fun onLayoutId() = R.layout.pay_service_device_expired_dialog

    override fun onStart() {
        super.onStart()
        setFullScreen()
    }

    override fun onFindView(view: View) {
        super.onFindView(view)
        vGoNow = view.findViewById(R.id.go_now)
        vHide = view.findViewById(R.id.hide)
        info = view.findViewById(R.id.text)
    }

    override fun onBindView() {
        super.onBindView()

        vGoNow.setOnClickListener {
            dismiss()
            mCallback?.invoke()
        }

        vHide.setOnClickListener {
            dismiss()
            mCancelCallback?.invoke()
        }
    }

    /**
     * Writes straight into the view found in onFindView, so it must be called after that step or
     * the lateinit field throws.
     */
    fun textView(str:String):DeviceExpiredDialog{
        info.setText(str)
        return this
    }

    fun bindCallback(onGoNowBlock: () -> Unit): DeviceExpiredDialog {
        mCallback = onGoNowBlock
        return this
    }

    /**
     * Stores the lambda that runs after dismissal when hide is tapped; a later call replaces an
     * earlier one.
     */
    fun bindCancelCallback(onGoNowBlock: () -> Unit): DeviceExpiredDialog {
        mCancelCallback = onGoNowBlock
        return this
    }

    override fun onSetupDialogFrameSize(screenWidth: Int, screenHeight: Int): IntArray {
        return intArrayOf(screenWidth, screenHeight)
    }
}
