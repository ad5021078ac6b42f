/*
 * Sends contact requests (list, reorder, delete) through ApiMethods. Each request's JSON bean goes
 * back to the view through succeed or failed, chosen by its status. The model registers itself
 * with the view on construction. It keeps the latest ProgressObserver of each kind, so unSubscribe
 * can close their progress dialogs.
 */
package com.valbezo.haihe.yangyubao.model

import android.content.Context

import com.valbezo.haihe.yangyubao.Net.ApiMethods
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener
import com.valbezo.haihe.yangyubao.Net.ProgressObserver
import com.valbezo.haihe.yangyubao.TestClass.Cartoon
import com.valbezo.haihe.yangyubao.adapter.ContactRecyclerAdapter
import com.valbezo.haihe.yangyubao.contract.INotifySettingContract
import com.valbezo.haihe.yangyubao.javaBean.DeleteContactBean
import com.valbezo.haihe.yangyubao.javaBean.GetContactsBean
import com.valbezo.haihe.yangyubao.javaBean.SortContactBean

import io.reactivex.Observer

class NotifySettingModel<T> (val context: Context, val view: INotifySettingContract.View<T>):INotifySettingContract.Model{
    var getContactPb: ProgressObserver<GetContactsBean>? = null
    var sortContactPb: ProgressObserver<SortContactBean>? = null
    var deleteContactPb: ProgressObserver<DeleteContactBean>? = null
    /**
     * 联系人数据list
     */
    var dataLists: MutableList<GetContactsBean.DataBean.ListBean> = ArrayList()
    /**
     * The adapter is built with this model, so it can reach dataLists and the request methods.
     */
    val adapter = ContactRecyclerAdapter(this)
    var cartoon: Cartoon? = Cartoon()

    init {
        // This runs during construction, so the view gets the model before the rest of this init
        // finishes.
        view.setModel(this)
    }



    /**
     * Each request call replaces its field with a new observer, so only the most recent dialog of
     * each kind is dismissed here.
     */
    override fun unSubscribe() {
        sortContactPb?.dismissProgressDialog()
        getContactPb?.dismissProgressDialog()
        deleteContactPb?.dismissProgressDialog()
    }

    override fun subscribe() {

    }


    override fun sortContact(token: String, userId: String, phoneNumber: String, index: String) {
        // The key "phonenumber" is lowercase, unlike the parameter name; getContact and
        // deleteContact build their maps the same way.
        val map = mapOf("token" to token, "userId" to userId, "phonenumber" to phoneNumber, "index" to index)
        sortContactPb = ProgressObserver(context, object : ObserverOnNextListener<SortContactBean> {
            override fun onNext(t: SortContactBean?) {
                // Only status 0 (succeed) and 1 (failed) reach the view. Any other status is
                // silently dropped.
                when ((t as SortContactBean).status) {
                    0 -> {
                        view.succeed(t)
                    }
                    1 -> {
                        view.failed(t)
                    }
                }
            }

            // On a network error this only closes the dialog, and the view is not told.
            override fun onError(e: Throwable?) {
                sortContactPb?.dismissProgressDialog()
            }
        }, false)
        ApiMethods.postSortContact(sortContactPb as Observer<SortContactBean>, map)
    }

    override fun getContact(token: String, userId: String) {
        val map = mapOf("token" to token, "userId" to userId)
        getContactPb = ProgressObserver(context, object : ObserverOnNextListener<GetContactsBean> {
            override fun onNext(t: GetContactsBean?) {
                when ((t as GetContactsBean).status) {
                    0 -> {
                        view.succeed(t)
                    }
                    1 -> {
                        view.failed(t)
                    }
                }
            }

            override fun onError(e: Throwable?) {
                getContactPb?.dismissProgressDialog()
                // Unlike sort and delete, a failed fetch reports to the view with a bean whose msg
                // asks the user to check the network.
                view.failed(GetContactsBean().apply { msg = "请检查网络" })
            }
        }, true)
        ApiMethods.postGetContact(getContactPb as Observer<GetContactsBean>, map)
    }

    override fun deleteContact(token: String, userId: String, phoneNumber: String) {
        val map = mapOf("token" to token, "userId" to userId, "phonenumber" to phoneNumber)
        deleteContactPb = ProgressObserver(context, object : ObserverOnNextListener<DeleteContactBean> {
            override fun onNext(t: DeleteContactBean?) {
                when ((t as DeleteContactBean).status) {
                    0 -> {
                        view.succeed(t)
                    }
                    1 -> {
                        view.failed(t)
                    }

                }

            }

            // As with sortContact, an error here only closes the dialog, so the view gets no
            // callback.
            override fun onError(e: Throwable?) {
                deleteContactPb?.dismissProgressDialog()
            }
        }, true)
        ApiMethods.postDeleteContact(deleteContactPb as Observer<DeleteContactBean>, map)
    }

}
