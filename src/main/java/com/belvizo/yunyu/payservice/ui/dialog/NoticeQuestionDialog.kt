/*
 * Shows a question dialog whose only control is a cancel icon. Tapping it dismisses the dialog and
 * then runs the lambda from bindCallback, or nothing if none is bound.
 */
package com.belvizo.yunyu.payservice.ui.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceDialog

class NoticeQuestionDialog(context: Context) : BasePayServiceDialog(context) {
    private lateinit var vCancel: ImageView
    private var mCallback: (() -> Unit)? = null

    override fun onLayoutId() = R.layout.pay_service_question_dialog

    override fun onFindView(view: View) {
        super.onFindView(view)
        vCancel = view.findViewById(R.id.question_cancel)
    }

    override fun onBindView() {
        super.onBindView()

        vCancel.setOnClickListener {
            dismiss()
            mCallback?.invoke()
        }
    }

    fun bindCallback(onCancelBlock: () -> Unit): NoticeQuestionDialog {
        mCallback = onCancelBlock
        return this
    }

    /**
     * Returns the given width and height unchanged, width first, so the frame takes the full
     * screen size passed in.
     */
    override fun onSetupDialogFrameSize(screenWidth: Int, screenHeight: Int): IntArray {
        return intArrayOf(screenWidth, screenHeight)
    }
}
