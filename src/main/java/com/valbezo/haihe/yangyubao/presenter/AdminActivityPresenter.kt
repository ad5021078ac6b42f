/*
 * Lets an admin choose which base URL the app should use and saves that choice through
 * SharedPreferenceUtil. Radio-button ids become a numeric flag on the model. doConfirm writes a
 * number under base_url_type, and for the custom choice also writes a built URL under
 * base_url_custom. doReset blanks both keys. unSubscribe drops the view and context, so any later
 * doConfirm or doReset call passes a null context.
 */
package com.valbezo.haihe.yangyubao.presenter

import android.content.Context

import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil
import com.valbezo.haihe.yangyubao.contract.AdminActivityContract
import com.valbezo.haihe.yangyubao.model.AdminActivityModel

class AdminActivityPresenter<T>(
    private var mView: AdminActivityContract.View<T>?,
    private var context: Context?):AdminActivityContract.Presenter<T> {

    /**
     * The context must be non-null when the presenter is constructed, because the !! throws
     * otherwise.
     */
    val mModel: AdminActivityModel<T> = AdminActivityModel<T>(context!!)

    init{
        mModel.setPresenter(this)
        mView?.setPresenter(this)
    }
    override fun doFlagChange(flag: Int) {
        // The mapping is rb_default to 0, rb_ctcc to 1, rb_test to 2 and rb_custom to 3. Any other
        // id leaves theFlag unchanged.
        when(flag){
            R.id.rb_ctcc ->{
                mModel.theFlag.set(1)
            }
            R.id.rb_custom ->{
                mModel.theFlag.set(3)
            }
            R.id.rb_default ->{
                mModel.theFlag.set(0)
            }
            R.id.rb_test ->{
                mModel.theFlag.set(2)
            }
        }
    }

    override fun doConfirm(flag:Int) {
        val sharedP: SharedPreferenceUtil = SharedPreferenceUtil.getInstance()
        when(flag){
            0->{
                sharedP.putString("base_url_type","0",context)
            }
            1->{
                sharedP.putString("base_url_type","1",context)
            }
            2->{
                sharedP.putString("base_url_type","2",context)
            }
            3->{
                sharedP.putString("base_url_type","3",context)
                sharedP.putString("base_url_custom","http://"+mModel.customAddress.get()+":"+mModel.customPort.get()+"/",context)
            }
        }
    }

    override fun doReset() {
        val sharedP: SharedPreferenceUtil = SharedPreferenceUtil.getInstance()
        sharedP.putString("base_url_type","",context)
        sharedP.putString("base_url_custom","",context)
    }

    override fun succeed(t: T) {

    }

    override fun failed(t: T) {

    }

    override fun error(e: Throwable) {

    }

    override fun subscribe() {

    }

    override fun unSubscribe() {
        context = null
        mView = null
    }
}
