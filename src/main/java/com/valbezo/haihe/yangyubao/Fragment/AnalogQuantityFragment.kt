/*
 * Shows a device's current sensor readings in a three-column grid and its analog history as charts
 * for a chosen date range. initView binds the views and wires the preset buttons, the start and
 * stop date pickers and the query button. Every path ends in showTime, which formats the range
 * labels and, when asked, requests current data plus either one day's or an interval's history
 * through the presenter. The presenter's results come back through the succeed callbacks, which
 * refill the two lists in place and notify their adapters. selectBtn tells the calendar listener
 * which end of the range a tapped date sets.
 */
package com.valbezo.haihe.yangyubao.Fragment

import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import com.valbezo.haihe.yangyubao.Base.BaseFragment
import com.valbezo.haihe.yangyubao.Net.ApiStrategy
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.Utils.CLog
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil
import com.valbezo.haihe.yangyubao.adapter.AnalogQuantityDataChartAdapter
import com.valbezo.haihe.yangyubao.adapter.DataDetailSensorAdapter
import com.valbezo.haihe.yangyubao.contract.AnalogQuantityContract
import com.valbezo.haihe.yangyubao.javaBean.AnalogQuantityBean
import com.valbezo.haihe.yangyubao.javaBean.AnalogQuantityBeanData
import com.valbezo.haihe.yangyubao.javaBean.DataDetailBean
import com.valbezo.haihe.yangyubao.presenter.AnalogQuantityPresenter

import java.util.Calendar

class AnalogQuantityFragment : BaseFragment(), AnalogQuantityContract.View<AnalogQuantityPresenter> {
    private var tvDtStart: TextView? = null
    private var tvDtStop: TextView? = null
    private var tvOkQuery: TextView? = null
    private var tvWeek: TextView? = null
    private var tvThreeDays: TextView? = null
    private var tvToday: TextView? = null
    private var tvThisMonth: TextView? = null
    private var dataDetailSensorAdapter: DataDetailSensorAdapter? = null
    private var analogQuantityDataChartAdapter: AnalogQuantityDataChartAdapter? = null
    /**
     * Handed to DataDetailSensorAdapter in initData; it is refilled in place, never replaced, and
     * the adapter is then notified.
     */
    private val currentSensorList: MutableList<DataDetailBean.Data.X.Rtnodevalue> = ArrayList()
    /**
     * Handed to AnalogQuantityDataChartAdapter in initData and, like the sensor list, cleared and
     * refilled in place rather than replaced.
     */
    private val analogQuantityList: MutableList<AnalogQuantityBeanData> = ArrayList<AnalogQuantityBeanData>()
    private var mPresenter: AnalogQuantityContract.Presenter? = null

    /**
     * 0 means the calendar is closed, 1 and 2 mean a picked date sets the start or the stop, and 3
     * to 6 record the preset chosen; only 1 and 2 change what the calendar listener does.
     */
    private var selectBtn = 0
    /**
     * startTime is replaced by a midnight copy on every showTime call, while stopTime keeps its
     * time of day and only its date part is sent.
     */
    private var startTime = Calendar.getInstance()
    private var stopTime = Calendar.getInstance()
    /**
     * Inclusive day count of the range, passed to the chart adapter together with startTime when
     * history arrives.
     */
    private var numDays = 1;

    override fun initView(rootView: View?): View {
        // The adapters must exist before the RecyclerViews below are given them.
        initData()
        val rvData: RecyclerView? = rootView?.findViewById(R.id.rv_current_detail_data)
        val calendarView: CalendarView? = rootView?.findViewById(R.id.calendarView)
        val rvDataChart: RecyclerView? = rootView?.findViewById(R.id.rv_data_chart)
        val calendarLayout: CalendarLayout? = rootView?.findViewById(R.id.calendarLayout)
        tvThisMonth = rootView?.findViewById(R.id.tv_this_month)
        tvWeek = rootView?.findViewById(R.id.tv_one_week)
        tvThreeDays = rootView?.findViewById(R.id.tv_three_days)
        tvToday = rootView?.findViewById(R.id.tv_today)
        tvDtStart = rootView?.findViewById(R.id.tv_start_month_day)
        tvDtStop = rootView?.findViewById(R.id.tv_stop_month_day)
        tvOkQuery = rootView?.findViewById(R.id.tv_ok_search)

        // The calendar starts folded and opens only through the start or stop label.
        calendarLayout?.shrink()

        val tvStart: TextView? = rootView?.findViewById(R.id.tv_cd_start)
        tvStart?.setOnClickListener {
            // A tap toggles the calendar: closing it clears the pick target, and opening it makes
            // later picks set the start date.
            if (calendarLayout!!.isExpand()) {
                calendarLayout.shrink()
                selectBtn = 0
            } else {
                selectBtn = 1
                calendarLayout.expand()
            }
            // tv_cd_start is not in clickBackground's list, so all five query and preset buttons
            // are shown unchecked.
            clickBackground(rootView?.findViewById(R.id.tv_cd_start))
        }

        val tvStop: TextView? = rootView?.findViewById(R.id.tv_cd_stop)
        tvStop?.setOnClickListener {
            if (calendarLayout!!.isExpand()) {
                calendarLayout.shrink()
                selectBtn = 0
            } else {
                calendarLayout.expand()
                selectBtn = 2;
            }
            clickBackground(rootView?.findViewById(R.id.tv_cd_stop))
        }

        tvOkQuery?.setOnClickListener {
            // showTime runs first and moves startTime to midnight, so the division counts whole
            // days. A start of 1 March 00:00 and a stop of 5 March 14:00 give 4 days and 14 hours,
            // which truncates to 4, plus 1 gives 5.
            showTime(true);
            numDays = ((stopTime.timeInMillis - startTime.timeInMillis) / (24*60*60*1000) + 1).toInt()
            clickBackground(tvOkQuery)
        }

        tvThisMonth?.setOnClickListener{
            selectBtn = 3
            startTime = Calendar.getInstance();
            startTime.add(Calendar.MONTH, -1);
            stopTime = Calendar.getInstance();
            // Inclusive days from the start date to today. Today the 15th of March gives a start
            // of 15 February and 29 or 30 days.
            numDays = ((stopTime.timeInMillis - time0h(startTime).timeInMillis) / (24*60*60*1000) + 1).toInt()
            clickBackground(tvThisMonth)
            showTime(true)
        }

        tvWeek?.setOnClickListener{
            selectBtn = 4
            startTime = Calendar.getInstance();
            startTime.add(Calendar.DATE, -7);
            stopTime = Calendar.getInstance();
            // Seven days back plus today gives eight days.
            numDays = 8;
            clickBackground(tvWeek)
            showTime(true)
        }

        tvThreeDays?.setOnClickListener{
            selectBtn = 5
            startTime = Calendar.getInstance();
            startTime.add(Calendar.DATE, -3);
            stopTime = Calendar.getInstance();
            // Three days back plus today gives four days.
            numDays = 4;
            clickBackground(tvThreeDays)
            showTime(true)
        }

        tvToday?.setOnClickListener {
            selectBtn = 6
            startTime = Calendar.getInstance();
            stopTime = Calendar.getInstance();
            numDays = 1;
            clickBackground(tvToday)
            showTime(true)
        }

        rvData?.let {
            it.layoutManager = GridLayoutManager(context, 3)
            it.adapter = dataDetailSensorAdapter
        }

        calendarView?.let {
            it.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
                override fun onCalendarOutOfRange(calendar: com.haibin.calendarview.Calendar?) {
                    TODO("not implemented")
                }

                override fun onCalendarSelect(calendar: com.haibin.calendarview.Calendar?, isClick: Boolean) {
                    // Calendar months count from 0, hence month - 1. The date is changed in place,
                    // and only the labels refresh; no request is sent until the query or a preset
                    // button is tapped.
                    if (selectBtn == 1) {
                        startTime.set(calendar!!.year, calendar.month - 1, calendar!!.day)
                    } else if (selectBtn == 2) {
                        stopTime.set(calendar!!.year, calendar.month - 1, calendar!!.day)
                    }
                    showTime(false)
                }
            })

        }
        rvDataChart?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = analogQuantityDataChartAdapter
        }
        analogQuantityDataChartAdapter?.notifyDataSetChanged()
        // Initial load: both ends are the current time, so today alone is requested.
        showTime(true)
        return rootView!!
    }

    /**
     * Marks the given button checked and the other four unchecked; a view that is not in the list
     * leaves all five unchecked.
     */
    private fun clickBackground(txt: TextView?) {
        var txts: Array<TextView?> = arrayOf(tvToday, tvThisMonth, tvWeek, tvThreeDays,tvOkQuery)

        txts.forEach {
            if (txt == it) {
                it?.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
            } else {
                it?.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_unchecked));
            }
        }
    }

    //时间处理
    private fun time0h(cal: Calendar) : Calendar {
        // Builds a new instance at 00:00:00 on cal's date; cal itself is left unchanged.
        val cd = Calendar.getInstance()
        cd.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),cal.get(Calendar.DATE),0, 0,0)
        return cd
    }

    /**
     * With getData false, only the two month/day labels change.
     */
    private fun showTime(getData: Boolean) {
        startTime = time0h(startTime)
        if (tvDtStart != null) {
            tvDtStart?.text = "${startTime.get(Calendar.MONTH)+1}月${startTime.get(Calendar.DATE)}日"
        }
        if (tvDtStop != null) {
            tvDtStop?.text = "${stopTime.get(Calendar.MONTH)+1}月${stopTime.get(Calendar.DATE)}日"
        }
        if (!getData)
            return;

        // Month and day are not zero-padded, so March 5 gives "-3-5". The stop string ends at
        // 23:59:59 to cover the whole last day; a single day (same date part) uses the dated request.
        val start_date = "${startTime.get(Calendar.YEAR)}-${startTime.get(Calendar.MONTH)+1}-${startTime.get(Calendar.DAY_OF_MONTH)} 00:00:00"
        val stop_date =  "${stopTime.get(Calendar.YEAR)}-${stopTime.get(Calendar.MONTH)+1}-${stopTime.get(Calendar.DAY_OF_MONTH)} 23:59:59"

        // Current readings are fetched with every query. The serial number comes from the fragment
        // arguments, and !! throws if it is absent.
        mPresenter?.getCurrentData(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",context), SharedPreferenceUtil.getInstance().getString("token",context), arguments?.getString("videoserialno")!!)

        if (start_date.substringBefore(" ") == stop_date.substringBefore(" ")) {
            mPresenter?.getAnalogQuantityData(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",context), SharedPreferenceUtil.getInstance().getString("token",context), arguments?.getString("videoserialno")!!,start_date)
        } else
            mPresenter?.getAnalogDataIntvl(SharedPreferenceUtil.getInstance().getString("thePhoneNumber",context), SharedPreferenceUtil.getInstance().getString("token",context), arguments?.getString("videoserialno")!!,start_date, stop_date)
    }

    /**
     * mPresenter is assigned only through setPresenter; until then the ?. calls in showTime do
     * nothing.
     */
    private fun initData() {
        AnalogQuantityPresenter(this, ApiStrategy.getApiService())
        dataDetailSensorAdapter = DataDetailSensorAdapter(context, currentSensorList)
        analogQuantityDataChartAdapter = AnalogQuantityDataChartAdapter(context, analogQuantityList)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_analog_quantity
    }

    override fun showClassName() {
    }

    override fun setPresenter(presenter: AnalogQuantityContract.Presenter?) {
        mPresenter = presenter
    }

    override fun getCurrentDataSucceed(dataDetailBean: DataDetailBean) {
        // Only the first entry's node values are shown; an empty list keeps the previous readings
        // on screen.
        if (!dataDetailBean.data.list.isEmpty()) {
            val firstItem: DataDetailBean.Data.X = dataDetailBean.data.list[0]
            currentSensorList.clear()
            currentSensorList.addAll(firstItem.rtnodevalue);
            dataDetailSensorAdapter?.notifyDataSetChanged()
        }
    }

    override fun getAnalogQuantityDataSucceed(analogQuantityBean: AnalogQuantityBean) {
        // Cleared even when the response is empty, so an empty result leaves the charts with no
        // data.
        analogQuantityList?.clear()

        if (!analogQuantityBean.data.isEmpty()) {
            analogQuantityList?.addAll(analogQuantityBean.data)
        }

        analogQuantityBean.data.forEach {
            CLog.i("description", it.description)
            it.value.forEach {
                CLog.i("${it.time}", "${it.value}")
            }
        }
        CLog.i("start time/days", startTime.toString()+"/"+numDays)
        // The adapter gets the startTime and numDays held when this response arrives, which differ
        // from the request's if another range was picked in the meantime.
        analogQuantityDataChartAdapter?.setTime(startTime, numDays)
        analogQuantityDataChartAdapter?.notifyDataSetChanged()
    }

    override fun failed(obj: Any) {
        // Every failure shows the same short toast, and both lists keep their last contents.
        Toast.makeText(context, "请检查网络", Toast.LENGTH_SHORT).show()
    }
}
