/*
 * Fetches the sensor entries for the video serial number passed in the intent and lists them in a
 * RecyclerView. onCreate builds DataDetailPresenter with this view and the API service. If a
 * presenter has been registered through setPresenter, it then asks that presenter for data using
 * the stored phone number and token. The result comes back in succeed, which closes the screen
 * when the list is empty and otherwise appends the entries to the adapter's list.
 */
package com.valbezo.haihe.yangyubao.activity

import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.valbezo.haihe.yangyubao.Base.BaseActivity
import com.valbezo.haihe.yangyubao.Net.ApiStrategy
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil
import com.valbezo.haihe.yangyubao.adapter.DataDetailAdapter
import com.valbezo.haihe.yangyubao.contract.DataDetailContract
import com.valbezo.haihe.yangyubao.javaBean.DataDetailBean
import com.valbezo.haihe.yangyubao.presenter.DataDetailPresenter

import kotlinx.android.synthetic.main.activity_data_detail.*

class DataDetailActivity : BaseActivity(), DataDetailContract.View<DataDetailPresenter>{
    var mPresenter: DataDetailContract.Presenter? = null
    private val mSensorList = ArrayList<DataDetailBean.Data.X>()
    // The adapter holds the same list instance, so adding to mSensorList and notifying is enough
    // to refresh it.
    private val dataDetailAdapter =  DataDetailAdapter(this, mSensorList)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_detail)
        DataDetailPresenter(this, ApiStrategy.getApiService())
        tl_title.setTitle("水质参数")
        tl_title.setLeftButtonListener {
            finish()
        }
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = dataDetailAdapter
        if (mPresenter != null) {
            val phoneNumber = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this)
            val token = SharedPreferenceUtil.getInstance().getString("token", this)
            val videoSerialNo = intent.getStringExtra("videoserialno")
            // Each !! throws if the stored value or intent extra is missing.
            mPresenter!!.getData(phoneNumber!!, token!!, videoSerialNo!!)
        }
    }

    override fun succeed(dataDetailBean: DataDetailBean) {
        if (dataDetailBean.data!!.list.isEmpty()){
            Toast.makeText(this,"您还没添加任何传感器，请先添加！",Toast.LENGTH_SHORT).show()
            finish()
        } else{
            mSensorList.addAll(dataDetailBean.data.list)
            dataDetailAdapter.notifyDataSetChanged()
        }

    }

    override fun failed(obj: Any) {

    }

    override fun setPresenter(presenter: DataDetailContract.Presenter?) {
        mPresenter = presenter
    }
}
