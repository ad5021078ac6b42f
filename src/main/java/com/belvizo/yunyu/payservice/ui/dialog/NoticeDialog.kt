/*
 * Shows a notice dialog with a go-now and a hide button, sized to the full screen dimensions
 * given. Each button dismisses the dialog and then runs the lambda bound for it. Callbacks are
 * read when clicked, so binding may happen before or after onBindView.
 */
package com.belvizo.yunyu.payservice.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceDialog

class NoticeDialog(context: Context) : BasePayServiceDialog(context) {
    private lateinit var vGoNow: TextView
    private lateinit var vHide: TextView
    private var mCallback: (() -> Unit)? = null
    private var mCancelCallback: (() -> Unit)? = null

    override fun onLayoutId() = R.layout.pay_service_notice_dialog

    override fun onFindView(view: View) {
        super.onFindView(view)

        vGoNow = view.findViewById(R.id.go_now)
        vHide = view.findViewById(R.id.hide)
    }

    override fun onBindView() {
        super.onBindView()

        // Dismissal comes before the callback, so a callback that opens another screen or dialog
        // runs after this one has been dismissed.
        vGoNow.setOnClickListener {
            dismiss()
            mCallback?.invoke()
        }

        vHide.setOnClickListener {
            dismiss()
            mCancelCallback?.invoke()
        }
    }

    fun bindCallback(onGoNowBlock: () -> Unit): NoticeDialog {
        mCallback = onGoNowBlock
        return this
    }

    fun bindCancelCallback(onHideBlock: () -> Unit): NoticeDialog {
        mCancelCallback = onHideBlock
        return this
    }

    override fun onSetupDialogFrameSize(screenWidth: Int, screenHeight: Int): IntArray {
        return intArrayOf(screenWidth, screenHeight)
    }
}
