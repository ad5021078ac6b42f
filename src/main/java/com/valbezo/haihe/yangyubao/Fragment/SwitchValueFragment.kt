/*
 * Shows, for one chosen calendar day, the hours during which each switch is on, as flat line
 * segments on a 0–24 hour chart, with a horizontal row of switch buttons and a three-column grid
 * of labels. initView first runs initData to build the presenter, the adapters and the button
 * listener, then wires the views and requests today's data. Each calendar pick requests that day
 * again. getSwitchValueDataSucceed refills both shared lists. Selecting a button redraws the chart
 * from radioButtonList, with index 0 meaning every switch at once.
 */
package com.valbezo.haihe.yangyubao.Fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import com.valbezo.haihe.yangyubao.Base.BaseFragment
import com.valbezo.haihe.yangyubao.Config.Constant
import com.valbezo.haihe.yangyubao.Net.ApiStrategy
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.Utils.DateUtils
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil
import com.valbezo.haihe.yangyubao.adapter.LabelRecyclerAdapter
import com.valbezo.haihe.yangyubao.adapter.SelectListener
import com.valbezo.haihe.yangyubao.adapter.SwitchValueButtonRecyclerAdapter
import com.valbezo.haihe.yangyubao.contract.SwitchValueContract
import com.valbezo.haihe.yangyubao.javaBean.SwitchValueBean
import com.valbezo.haihe.yangyubao.javaBean.SwitchValueBeanData
import com.valbezo.haihe.yangyubao.presenter.SwitchValuePresenter

class SwitchValueFragment : BaseFragment(), SwitchValueContract.View<SwitchValuePresenter> {

    /**
     * Assigned only in setPresenter; until then both data requests are skipped by the safe call.
     */
    private var mPresenter: SwitchValueContract.Presenter? = null

    private var switchValueButtonRecyclerAdapter: SwitchValueButtonRecyclerAdapter? = null
    private var labelRecyclerAdapter: LabelRecyclerAdapter? = null

    /**
     * Backs the button row: index 0 is the synthetic "全部" entry and indices 1.. are the fetched
     * switches, so it runs one ahead of labelList.
     */
    private val radioButtonList = ArrayList<SwitchValueBeanData>()
    private val labelList = ArrayList<SwitchValueBeanData>()
    private var lineChart: LineChart? = null
    private var llContent: LinearLayout? = null
    private var tvYear: TextView? = null
    private var tvMonthAndDay: TextView? = null
    /**
     * Built from calendar fields without zero padding and passed through DateUtils.formatTime
     * before each request.
     */
    private var dayOfYear = ""

    override fun getLayout(): Int = R.layout.fragment_switch_value
    override fun showClassName() {
    }

    override fun initView(rootView: View?): View {
        // Must run before the adapters are attached below, since initData is what creates them.
        initData()
        val monthCalendarView = rootView?.findViewById<CalendarView>(R.id.monthCalendarView)
        val rvRadioButton = rootView?.findViewById<RecyclerView>(R.id.rv_radiobutton)
        lineChart = rootView?.findViewById(R.id.lineChart)
        val rvLabel = rootView?.findViewById<RecyclerView>(R.id.rv_label)
        llContent = rootView?.findViewById(R.id.content)
        val calendarLayout = rootView?.findViewById<CalendarLayout>(R.id.calendarLayout)
        rvLabel?.layoutManager = GridLayoutManager(context, 3)
        rvLabel?.adapter = labelRecyclerAdapter
        tvYear = rootView?.findViewById(R.id.monthCalendarYear)
        tvMonthAndDay = rootView?.findViewById(R.id.monthCalendarMonthDay)
        rootView?.findViewById<AppCompatImageView>(R.id.appCompatImageView)?.setOnClickListener {
            // The layout must contain calendarLayout; the button toggles the calendar between
            // expanded and shrunk.
            if(calendarLayout!!.isExpand){
                calendarLayout.shrink()
            }else{
                calendarLayout.expand()
            }
        }
        monthCalendarView?.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
                tvYear?.text = calendar?.year.toString()
                tvMonthAndDay?.text = "${calendar?.month}月${calendar?.day}日"
                // Kept in the field so the chosen day is remembered after the callback returns.
                dayOfYear = "${calendar?.year}-${calendar?.month}-${calendar?.day}"

                // Sends the stored phone number and token plus the "videoserialno" argument; the
                // fragment must be given that argument, or the !! throws here.
                mPresenter?.getSwitchValueData(
                    SharedPreferenceUtil.getInstance().getString("thePhoneNumber",context),
                    SharedPreferenceUtil.getInstance().getString("token",context),
                    arguments?.getString("videoserialno")!!,
                    DateUtils.formatTime(dayOfYear)
                )
            }

            override fun onCalendarOutOfRange(calendar: Calendar?) {
            }
        })
        // Before any click, the header and request use the calendar's current date, so the first
        // load covers today.
        tvYear?.text = monthCalendarView?.curYear.toString()
        tvMonthAndDay?.text = "${monthCalendarView?.curMonth}月${monthCalendarView?.curDay}日"
        dayOfYear =
            "${monthCalendarView?.curYear}-${monthCalendarView?.curMonth}-${monthCalendarView?.curDay}"
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvRadioButton?.layoutManager = layoutManager
        rvRadioButton?.adapter = switchValueButtonRecyclerAdapter
        switchValueButtonRecyclerAdapter?.notifyDataSetChanged()
        // Chart styling is set before the first request so data arriving later draws on the
        // configured axes.
        initLineChart()
        mPresenter?.getSwitchValueData(
            SharedPreferenceUtil.getInstance().getString("thePhoneNumber",context),
            SharedPreferenceUtil.getInstance().getString("token",context),
            arguments?.getString("videoserialno")!!,
            DateUtils.formatTime(dayOfYear)
        )
        // rootView must be non-null; a null view throws here.
        return rootView!!
    }

    private fun initLineChart() {
        lineChart?.setDrawBorders(false)
        lineChart?.setNoDataText("暂无数据")
        lineChart?.xAxis?.position = XAxis.XAxisPosition.BOTTOM
        lineChart?.xAxis?.setDrawGridLines(false)
        // The x axis spans hours 0..24 of the selected day.
        lineChart?.xAxis?.axisMinimum = 0f
        lineChart?.xAxis?.axisMaximum = 24f
        lineChart?.xAxis?.setLabelCount(8)
        lineChart?.setScaleEnabled(true)
        // The left axis has its line and labels hidden and shows only dashed grid lines as row
        // guides, one per unit of height.
        lineChart?.axisLeft?.enableGridDashedLine(10f, 10f, 0f)
        lineChart?.axisRight?.isEnabled = false
        lineChart?.axisLeft?.isEnabled = true
        lineChart?.axisLeft?.setDrawAxisLine(false)
        lineChart?.axisLeft?.setDrawLabels(false)
        // Each switch is drawn at the height of its index in radioButtonList, so the 0–8 range has
        // room for rows at indices 1 through 8.
        lineChart?.axisLeft?.axisMinimum = 0f
        lineChart?.axisLeft?.axisMaximum = 8f
        lineChart?.axisLeft?.setLabelCount(8)
        lineChart?.legend?.isEnabled = false
        lineChart?.description?.isEnabled = false
    }

    private fun initData() {
        // The new presenter is not kept here; mPresenter is filled only when setPresenter is
        // called with it.
        SwitchValuePresenter(this, ApiStrategy.getApiService())
        switchValueButtonRecyclerAdapter =
            SwitchValueButtonRecyclerAdapter(context, radioButtonList)
        switchValueButtonRecyclerAdapter?.setSelectListener(object : SelectListener {
            override fun select(position: Int) {
                // Position 0 is the "all" button; every other switch is drawn on its own row
                if (position == 0) {
                    val dataSet = ArrayList<ILineDataSet>()
                    // Index 0 is skipped because it is the "全部" entry, which has an empty slice
                    // list.
                    for (i1 in 0..radioButtonList.size - 1) {
                        if (i1 != 0) {
                            // Each time slice gets its own two-point data set, so separate slices
                            // of one switch stay as separate segments rather than being joined
                            // across the gap. If timestampToHourFloat gives 8.5 and 10.0 for a
                            // slice of the switch at index 2, the segment runs from (8.5, 2) to
                            // (10.0, 2). timeSlice must be non-null or the !! throws.
                            for (a1 in radioButtonList[i1].timeSlice!!) {
                                val dataValue = ArrayList<Entry>()
                                dataValue.add(
                                    Entry(
                                        DateUtils.timestampToHourFloat(a1.startTime),
                                        i1.toFloat()
                                    )
                                )
                                dataValue.add(
                                    Entry(
                                        DateUtils.timestampToHourFloat(a1.endTime),
                                        i1.toFloat()
                                    )
                                )
                                // Colors are indexed i1 - 1 because index 0 has no line of its
                                // own.
                                dataSet.add(getLineDataSet(dataValue, Constant.COLORS[i1 - 1]))
                            }
                        }
                    }
                    // Replacing the chart data and invalidating removes whatever the previous
                    // selection drew.
                    val data = LineData(dataSet)
                    lineChart?.data = data
                    lineChart?.invalidate()

                } else {
                    val dataSet = ArrayList<ILineDataSet>()
                    // With no slices the data set list stays empty, so the chart is still cleared
                    // of the previous lines.
                    if(radioButtonList[position].timeSlice!!.isNotEmpty()){
                        for (a in radioButtonList[position].timeSlice!!) {
                            val dataValue = ArrayList<Entry>()
                            dataValue.add(
                                Entry(
                                    DateUtils.timestampToHourFloat(a.startTime),
                                    position.toFloat()
                                )
                            )
                            dataValue.add(
                                Entry(
                                    DateUtils.timestampToHourFloat(a.endTime),
                                    position.toFloat()
                                )
                            )
                            // Same color index as in the all view, so a switch keeps its color
                            // when shown alone.
                            dataSet.add(getLineDataSet(dataValue, Constant.COLORS[position - 1]))
                        }
                    }
                    val data = LineData(dataSet)
                    lineChart?.data = data
                    lineChart?.invalidate()
                }
            }
        })
        labelRecyclerAdapter = LabelRecyclerAdapter(context, labelList)
    }

    /**
     * Every segment shares this styling: cubic mode on two points at one height still draws a flat
     * bar, and hiding circles and values leaves only the bar.
     */
    fun getLineDataSet(values: ArrayList<Entry>, color: Int): LineDataSet {
        val lineDataSet = LineDataSet(values, "")
        lineDataSet.lineWidth = 2.5f
        lineDataSet.color = color
        lineDataSet.mode = LineDataSet.Mode.CUBIC_BEZIER
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawValues(false)

        return lineDataSet
    }

    override fun getSwitchValueDataSucceed(switchValueBean: SwitchValueBean) {
        // Both lists are cleared first so a day with no data does not keep the previous day's
        // switches.
        radioButtonList.clear()
        labelList.clear()
        if(switchValueBean.data.isNotEmpty()){
            llContent?.visibility = View.VISIBLE
            // The "全部" entry is prepended only to the button list, which is why button positions
            // are one ahead of labelList.
            radioButtonList.add(SwitchValueBeanData("全部", ArrayList()))
            radioButtonList.addAll(switchValueBean.data)
            labelList.addAll(switchValueBean.data)
            // Called only when data is present, after both lists have been refilled.
            switchValueButtonRecyclerAdapter?.updateLineChart()
        }else{
            // INVISIBLE hides the content but keeps its layout space.
            llContent?.visibility = View.INVISIBLE
        }
        // Both adapters are notified in either branch so that emptied lists also clear their
        // views.
        switchValueButtonRecyclerAdapter?.notifyDataSetChanged()
        labelRecyclerAdapter?.notifyDataSetChanged()
    }

    /**
     * Errors are ignored; the lists, labels and chart keep whatever they last showed.
     */
    override fun failed(obj: Any) {
    }

    override fun setPresenter(presenter: SwitchValueContract.Presenter?) {
        this.mPresenter = presenter
    }


}
