/*
 * Lets the user add a contact phone number or edit an existing one, together with whether to
 * notify by phone, by message, both or neither. The intent decides the mode and, when editing,
 * pre-fills the number and checkboxes. Tapping the right title button encodes the checkboxes as a
 * type code, checks the number, and posts an add or change request through ApiMethods with a
 * ProgressObserver. On status 0 a RefreshContacts event goes out on the EventBus and the screen
 * closes.
 */
package com.valbezo.haihe.yangyubao.activity

import android.os.Bundle
import android.text.TextUtils

import com.valbezo.haihe.yangyubao.Base.BaseActivity
import com.valbezo.haihe.yangyubao.Net.ApiMethods
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener
import com.valbezo.haihe.yangyubao.Net.ProgressObserver
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.Event.RefreshContacts
import com.valbezo.haihe.yangyubao.javaBean.AddContactsBean
import com.valbezo.haihe.yangyubao.javaBean.ChangeContactBean

import kotlinx.android.synthetic.main.activity_contact_way.*

import org.greenrobot.eventbus.EventBus

class ContactWayActivity : BaseActivity() {
    /**
     * Kept as fields so onError and onDestroy can dismiss the progress dialog of the request in
     * flight.
     */
    var addContactPb: ProgressObserver<AddContactsBean>? = null
    var changeContactPb: ProgressObserver<ChangeContactBean>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_way)
        val oldPhone = intent.getStringExtra("contact_notify_phone")
        // 0, which is also the default when the extra is missing, selects adding; 1 selects
        // editing oldPhone.
        val phoneFlag = intent.getIntExtra("contact_phone_flag", 0)
        val notifyType = intent.getStringExtra("contact_notify_type_flag")
        //修改
        et_contact.setText(oldPhone ?: "")
        if (phoneFlag == 1) {
            // Decodes the stored type: "1" checks both boxes, "2" only phone, "3" only message,
            // and any other value clears both.
            cb_phone.isChecked = (TextUtils.equals(notifyType, "1") || TextUtils.equals(notifyType, "2"))
            cb_message.isChecked = (TextUtils.equals(notifyType, "1") || TextUtils.equals(notifyType, "3"))
        }
        iv_left.setOnClickListener {
            finish()
        }
        tv_right.setOnClickListener {
            // The four branches cover every checkbox combination, e.g. phone checked and message
            // unchecked gives "2", so type is never left empty.
            var type = ""
            if (!cb_phone.isChecked && !cb_message.isChecked) {
                type = "0"
            } else if (cb_phone.isChecked && cb_message.isChecked) {
                type = "1"
            } else if (cb_phone.isChecked && (!cb_message.isChecked)) {
                type = "2"
            } else if (!cb_phone.isChecked && cb_message.isChecked) {
                type = "3"
            }
            // Validation comes after the type is built but before any request, so an invalid
            // number only shows a toast.
            if (!isCellphone(et_contact.text.toString())) {
                showToast("请输入正确手机号")
                return@setOnClickListener
            }
            when (phoneFlag) {
                0 -> {
                    val map = mapOf(
                        "token" to token, "userId" to phoneNumber, "phonenumber" to et_contact.text.toString(), "type" to type
                    )
                    addContactPb =
                        ProgressObserver(this, object : ObserverOnNextListener<AddContactsBean> {
                            override fun onNext(t: AddContactsBean?) {
                                // Status 0 refreshes listeners and closes the screen; status 1
                                // only shows the server message and keeps the screen open; other
                                // statuses do nothing.
                                if ((t as AddContactsBean).status == 0) {
                                    showToast(t.data?.msg)
                                    EventBus.getDefault().post(RefreshContacts())
                                    finish()
                                } else if (t.status == 1) {
                                    showToast(t.data?.msg)
                                }
                            }

                            override fun onError(e: Throwable?) {
                                addContactPb?.dismissProgressDialog()
                            }
                        }, true)
                    ApiMethods.postAddContact(addContactPb, map)
                }
                1 -> {
                    // Same fields as adding, plus the number received in the intent, so both the
                    // old and the new number are sent.
                    val map = mapOf(
                        "token" to token,
                        "userId" to phoneNumber,
                        "phonenumber" to et_contact.text.toString(),
                        "type" to type,
                        "oldphonenumber" to oldPhone
                    )
                    changeContactPb = ProgressObserver(this, object : ObserverOnNextListener<ChangeContactBean> {
                        override fun onNext(t: ChangeContactBean?) {
                            if ((t as ChangeContactBean).status == 0) {
                                showToast(t.data?.msg)
                                EventBus.getDefault().post(RefreshContacts())
                                finish()
                            } else if (t.status == 1) {
                                showToast(t.data?.msg)
                            }
                        }

                        override fun onError(e: Throwable?) {
                            changeContactPb?.dismissProgressDialog()
                        }
                    }, true)
                    ApiMethods.postChangeContact(changeContactPb, map)
                }
            }
        }
    }

    /**
     * Dismisses any progress dialog still showing so it does not outlive the closed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        addContactPb?.dismissProgressDialog()
        changeContactPb?.dismissProgressDialog()
    }
}
