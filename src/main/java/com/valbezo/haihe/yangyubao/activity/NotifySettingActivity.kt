/*
 * Manages the list of alarm-notification contacts. A NotifySettingModel is bound into the layout,
 * and the activity talks to the model only through thisModel, which setModel assigns. Results come
 * back through succeed or failed, chosen by bean type. A loaded contact list fills the adapter and
 * unlocks the add button, while sort and delete results show the server message and reload the
 * list. The add button hands the current list to AddContactsUtil and opens ContactWayActivity for
 * the chosen number, and a RefreshContacts event also reloads.
 */
package com.valbezo.haihe.yangyubao.activity

import android.content.Intent
import android.os.Bundle
import android.widget.PopupWindow
import androidx.databinding.DataBindingUtil
import com.valbezo.haihe.yangyubao.Base.BaseActivity
import com.valbezo.haihe.yangyubao.Event.RefreshContacts
import com.valbezo.haihe.yangyubao.Interface.IAddContacts
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.Utils.AddContactsUtil
import com.valbezo.haihe.yangyubao.adapter.ContactRecyclerAdapter
import com.valbezo.haihe.yangyubao.contract.INotifySettingContract
import com.valbezo.haihe.yangyubao.databinding.ActivityNotifySettingBinding
import com.valbezo.haihe.yangyubao.javaBean.DeleteContactBean
import com.valbezo.haihe.yangyubao.javaBean.GetContactsBean
import com.valbezo.haihe.yangyubao.javaBean.SortContactBean
import com.valbezo.haihe.yangyubao.model.NotifySettingModel
import kotlinx.android.synthetic.main.activity_notify_setting.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotifySettingActivity<T> : BaseActivity(), INotifySettingContract.View<T> {
    var binding: ActivityNotifySettingBinding? = null
    var thisModel: INotifySettingContract.Model? = null

    /**
     * Stays false until a contact list loads, so the add flow always gets the last loaded list.
     */
    var canClickAdd = false

    /**
     * Last successful contact response; its list is what AddContactsUtil receives.
     */
    var getContactsBean: GetContactsBean? = null

    var fromPosition = 0
    var toPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notify_setting)
        binding?.model = NotifySettingModel(this, this)

        tl_title.setLeftButtonListener { finish() }
        tl_title.setTitle("告警通知")
        // thisModel is set only in setModel; if that has not happened by this point, the safe call
        // skips this first load.
        thisModel?.getContact(getToken(), getPhoneNumber())
        fab_add.setOnClickListener {
           if (canClickAdd) {
               // The list passed may be null when the response had no data or list.
               AddContactsUtil().doAdd(this, getContactsBean?.data?.list, object :
                   IAddContacts {
                   override fun doAddOperator(popupWindow: PopupWindow, phoneNumber: String) {
                       // The flags are sent as an Int 0 and a String "0", so ContactWayActivity
                       // must read each with the matching type.
                       startActivity(Intent(this@NotifySettingActivity, ContactWayActivity::class.java)
                           .putExtra("contact_phone_flag",0)
                           .putExtra("contact_notify_phone", phoneNumber)
                           .putExtra("contact_notify_type_flag", "0"))

                       popupWindow.dismiss()
                   }

               })
           } else if (!canClickAdd) {
               // Before any list has loaded, a tap only shows a wait message and retries the load
               // instead of opening the popup.
               showToast("正在获取数据中，请稍后...")
               thisModel?.getContact(getToken(), getPhoneNumber())
           }
        }

    }

    override fun setModel(model: INotifySettingContract.Model) {
        thisModel = model
    }

    override fun succeed(obj: Any) {
        // The cast assumes the RecyclerView already has a ContactRecyclerAdapter; a missing or
        // different adapter makes it throw.
        if (obj is GetContactsBean) {
            (binding?.rvRecyclerList?.adapter as ContactRecyclerAdapter).setListBeans(obj.data.list)
            getContactsBean = obj
            canClickAdd = true
        } else if (obj is SortContactBean) {
            showToast(obj.data?.msg?.toString())
            // A sort result triggers a reload so the list shown follows the server's order.
            thisModel?.getContact(getToken(), getPhoneNumber())
        } else if (obj is DeleteContactBean) {
            showToast(obj.data?.msg)
            thisModel?.getContact(getToken(), getPhoneNumber())
        }
    }

    override fun failed(obj: Any) {
        if (obj is GetContactsBean) {
            showToast(obj.msg)
            // Relocks the add button until a later load succeeds.
            canClickAdd = false
        } else if (obj is SortContactBean) {
            // Only contact and sort failures show a message; other bean types reaching failed
            // produce no output here.
            showToast(obj.data?.msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the model to unsubscribe once the activity is gone.
        thisModel?.unSubscribe()
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, the same thread the other getContact
     * calls start from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshContacts: RefreshContacts) {
        thisModel?.getContact(getToken(), getPhoneNumber())
    }
}
