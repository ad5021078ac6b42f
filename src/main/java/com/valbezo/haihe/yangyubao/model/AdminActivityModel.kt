/*
 * Holds the server address choices for an admin screen, plus ObservableField values for a custom
 * address, a custom port and a flag, so data binding can read and update them. setPresenter links
 * the presenter to this model.
 */
package com.valbezo.haihe.yangyubao.model

import android.content.Context

import androidx.databinding.ObservableField

import com.valbezo.haihe.yangyubao.contract.AdminActivityContract

class AdminActivityModel<T>(private val context: Context) : AdminActivityContract.Model<T> {
    private var mPresenter: AdminActivityContract.Presenter<T>? = null
    var defaultAddress = "http://server.example:10082/"
    var testAddress = "http://192.168.0.211:10082/"
    var ctccAddress = "http://203.0.113.10:9525/"
    /**
     * Custom address, port and flag are ObservableFields, so changes made through set() notify
     * bound views.
     */
    var customAddress = ObservableField("")
    var customPort = ObservableField("")
    var theFlag = ObservableField(0)


    override fun setPresenter(presenter: AdminActivityContract.Presenter<T>) {
        mPresenter = presenter
    }


}
