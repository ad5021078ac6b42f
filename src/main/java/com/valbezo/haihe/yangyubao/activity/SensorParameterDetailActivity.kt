/*
 * Shows daily sensor parameter readings for one device, chosen by the "videoserialno" extra, for
 * the day picked on a calendar, one list row per reading. onCreate runs initView before initData,
 * so the date string already holds today's date when the first request goes out. Each later
 * calendar selection sends the same request with the new date. Results arrive through the View
 * callbacks succeed and failed.
 */
package com.valbezo.haihe.yangyubao.activity

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import com.valbezo.haihe.yangyubao.Base.BaseActivity
import com.valbezo.haihe.yangyubao.Net.ApiStrategy
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.Utils.DateUtils
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil
import com.valbezo.haihe.yangyubao.contract.SensorParameterDetailContract
import com.valbezo.haihe.yangyubao.javaBean.SensorParameterDetailDataBeanData
import com.valbezo.haihe.yangyubao.presenter.SensorParameterDetailPresenter
import com.valbezo.haihe.yangyubao.theUi.TitleLayout
import kotlinx.android.synthetic.main.activity_sensor_parameter_detail.*

class SensorParameterDetailActivity : BaseActivity(), SensorParameterDetailContract.View<SensorParameterDetailPresenter>  {
    // Stays null until the presenter passes itself to setPresenter; every request uses ?., so
    // calls made before then are silently dropped.
    private var mPresenter: SensorParameterDetailContract.Presenter?=null
    private var sensorParameterDetailDataList: ArrayList<String> =ArrayList()
    // Selected day as unpadded year-month-day text, e.g. month 3 and day 7 end in "-3-7"; passed
    // through DateUtils.formatTime before each request.
    private var dayOfYear: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sensor_parameter_detail)
        initView()//视图初始化
        initData()
    }

    private fun initData() {
        // the presenter hands itself back through setPresenter
        SensorParameterDetailPresenter(this, ApiStrategy.getApiService())
        mPresenter?.getSensorParameterDetailData(
            SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
            SharedPreferenceUtil.getInstance().getString("token", this),intent.getStringExtra("videoserialno"),
            DateUtils.formatTime(dayOfYear))
    }

    private fun initView() {
        tl_title.setTitle("参数明细")
        tl_title.setLeftButtonListener {
            finish()
        }
        // Labels and dayOfYear start at the calendar's current day, so the first request in
        // initData asks for today.
        tv_cd_start.text=calendarView.curYear.toString()
        tv_month_day.text=calendarView.curMonth.toString()+"月"+calendarView.curDay.toString()+"日"
        dayOfYear= "${calendarView.curYear}-${calendarView.curMonth}-${calendarView.curDay}"
        calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar?) {

            }

            //日历被选中监听
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                // Updates the labels and date, then re-requests with the same phone number, token
                // and serial as initData, so each selection replaces the list.
                tv_cd_start.text=calendar?.year.toString()
                tv_month_day.text=calendar?.month.toString()+"月"+calendar?.day.toString()+"日"
                dayOfYear="${calendar?.year.toString()}-${calendar?.month.toString()}-${calendar?.day.toString()}"
                mPresenter?.getSensorParameterDetailData(
                    SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this@SensorParameterDetailActivity),
                    SharedPreferenceUtil.getInstance().getString("token", this@SensorParameterDetailActivity),intent.getStringExtra("videoserialno"),
                    DateUtils.formatTime(dayOfYear))
            }
        })
        iv_down_arrow.setOnClickListener{
            if(calendarLayout.isExpand){
                calendarLayout.shrink()
            }else{
                calendarLayout.expand()
            }
        }
    }
    override fun succeed(data: List<SensorParameterDetailDataBeanData>) {
        sensorParameterDetailDataList.clear()
        // Flattens each item's value list into one row per reading, joining time, description and
        // avgValue with two spaces, in the order received.
        data.forEach { d -> d.value.forEach { sensorParameterDetailDataList.add("${it.time}  ${it.description}  ${it.avgValue}") } }
        // A new adapter over the same list is set on every success, which redraws the rows.
        lv_parameter_detail.adapter = android.widget.ArrayAdapter(this, android.R.layout.simple_list_item_1, sensorParameterDetailDataList)
    }

    override fun failed(obj: Any) {
        // Same message for any failure; obj is not read and the previous rows stay shown.
        Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
    }

    override fun setPresenter(presenter: SensorParameterDetailContract.Presenter) {
        this.mPresenter=presenter
    }

}
