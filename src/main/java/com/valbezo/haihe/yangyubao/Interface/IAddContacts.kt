/*
 * Declares a single callback that receives a PopupWindow and a phone-number string.
 */
package com.valbezo.haihe.yangyubao.Interface

import android.widget.PopupWindow

interface IAddContacts {
    fun doAddOperator(popupWindow: PopupWindow, phoneNumber: String)
}
