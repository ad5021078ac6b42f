/*
 * Lets the user pick devices to restart. On create it fetches the user's device list with the
 * phone number and token, and shows it in a RecyclerView through RestartRecyclerAdapter. The right
 * title-bar text sends the selected serial numbers in a restart request. Both requests run through
 * ProgressObserver instances kept in fields, so onDestroy can dismiss their progress dialogs. A
 * restart reply with status 0 shows its message and closes the screen; any other status only shows
 * the message.
 */
package com.valbezo.haihe.yangyubao.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valbezo.haihe.yangyubao.Base.BaseActivity
import com.valbezo.haihe.yangyubao.Net.ApiMethods
import com.valbezo.haihe.yangyubao.Net.ObserverOnNextListener
import com.valbezo.haihe.yangyubao.Net.ProgressObserver
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.Utils.CLog
import com.valbezo.haihe.yangyubao.adapter.RestartRecyclerAdapter
import com.valbezo.haihe.yangyubao.javaBean.DevicesGetBean
import com.valbezo.haihe.yangyubao.javaBean.PostRestartDeviceBean

class RestartActivity : BaseActivity() {
    /**
     * The adapter holds this same list, so it is changed in place (clear, then addAll) rather than
     * replaced.
     */
    val snList: MutableList<DevicesGetBean.DataBean.DevOneBean> = ArrayList()
    var restartAdapter: RestartRecyclerAdapter? = null
    var getDeviceListPo: ProgressObserver<DevicesGetBean>? = null
    var restartProgressObserver: ProgressObserver<PostRestartDeviceBean>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restart)

        findViewById<ImageView>(R.id.iv_left).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_right).setOnClickListener(rightListener)
        findViewById<RecyclerView>(R.id.rv_rs_list).layoutManager = LinearLayoutManager(applicationContext)
        restartAdapter = RestartRecyclerAdapter(snList, applicationContext)
        findViewById<RecyclerView>(R.id.rv_rs_list).adapter = restartAdapter

        getDeviceListPo = ProgressObserver(this, object : ObserverOnNextListener<DevicesGetBean> {
            override fun onNext(t: DevicesGetBean?) {
                snList.clear()
                // A null response makes this cast throw, because the cast targets a non-null type.
                snList.addAll((t as DevicesGetBean).data.snlist)
                restartAdapter?.notifyDataSetChanged()
            }

            override fun onError(e: Throwable?) {
                // Errors are only logged; the list keeps its previous contents.
                CLog.e(localClassName, e?.message ?: "")
            }

        }, true)
        val deviceListMap = mapOf (
            "userId" to getPhoneNumber(),
            "token" to getToken()
        )
        ApiMethods.getDeviceList(getDeviceListPo, deviceListMap)



    }

    override fun onDestroy() {
        super.onDestroy()
        // restartProgressObserver is still null if no restart was sent, which the safe call allows
        // for.
        getDeviceListPo?.dismissProgressDialog()
        restartProgressObserver?.dismissProgressDialog()
    }


    /**
     * Property initializers run during construction, before onCreate, so this listener already
     * exists when onCreate attaches it.
     */
    val rightListener = View.OnClickListener {
        // Only a non-null empty selection is blocked; if getDeviceSnLists returns null, the
        // request is still sent.
        if (restartAdapter?.getDeviceSnLists() != null && restartAdapter?.getDeviceSnLists()?.size == 0) {
            showToast("请选择要重启的主机")
        } else {
            restartProgressObserver = ProgressObserver(this, object : ObserverOnNextListener<PostRestartDeviceBean> {
                override fun onNext(t: PostRestartDeviceBean?) {
                    // Status 0 is the only case that closes the screen.
                    if (t?.status == 0) {
                        showToast(t.data?.msg)
                        finish()
                    }else {
                        showToast(t?.data?.msg)
                    }

                }

                override fun onError(e: Throwable?) {
                    CLog.e(localClassName, e?.message)
                }

            }, true)

            val restartMap = mapOf(
                "userId" to getPhoneNumber(),
                "token" to getToken(),
                "object" to restartAdapter?.getDeviceSnLists().toString().replace("[", "").replace("]", "")
            )
            ApiMethods.postRestartDevice(restartProgressObserver, restartMap)
        }

    }
}
