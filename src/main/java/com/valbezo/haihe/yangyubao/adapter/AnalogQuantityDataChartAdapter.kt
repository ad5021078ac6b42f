/*
 * Draws one line chart per analog quantity record in a RecyclerView, plotting each sample against
 * fractional days elapsed since a start time. setTime supplies that start time and the x-axis span
 * in days, so it must run before rows are bound; rows already bound keep the old values until they
 * are bound again. The marker and the axis formatter read startTime when they draw, to turn x
 * values back into calendar times. Row position indexes Constant.COLORS directly, so the row count
 * must not exceed that array's length.
 */
package com.valbezo.haihe.yangyubao.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.valbezo.haihe.yangyubao.Config.Constant
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.Utils.CLog
import com.valbezo.haihe.yangyubao.javaBean.AnalogQuantityBeanData
import com.valbezo.haihe.yangyubao.javaBean.AnalogQuantityBeanDataValue

import java.util.Calendar

class AnalogQuantityDataChartAdapter(context: Context, list: MutableList<AnalogQuantityBeanData>?) :
    RecyclerView.Adapter<ViewHolder>() {

    private var mContext = context
    private var list = list
    /**
     * Span of the x axis in days; it stays 0 until setTime runs.
     */
    private var logDays: Int = 0
    /**
     * Origin of the x axis; it is the construction time until setTime replaces it.
     */
    private var startTime = Calendar.getInstance()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(mContext)
                .inflate(R.layout.item_analog_auantity_data_chart, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // A null list throws here, so the list passed in must be non-null.
        return list!!.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.itemView.findViewById<TextView>(R.id.tv_chart_name).text =
            list?.get(position)?.description
        holder.itemView.findViewById<TextView>(R.id.tv_chart_name)
            .setTextColor(Constant.COLORS[position])

        holder.itemView.findViewById<CardView>(R.id.cardView)
            .setBackgroundColor(Constant.COLORS[position])


        holder.itemView.findViewById<LineChart>(R.id.linechart).setDrawBorders(false)
        holder.itemView.findViewById<LineChart>(R.id.linechart).setNoDataText("暂无数据")
        //设置xAxis显示位置在底部
        holder.itemView.findViewById<LineChart>(R.id.linechart).xAxis.position =
            XAxis.XAxisPosition.BOTTOM

        //禁止绘制x轴垂直网格线
        holder.itemView.findViewById<LineChart>(R.id.linechart).xAxis.setDrawGridLines(false)


        // x轴的最小值
        holder.itemView.findViewById<LineChart>(R.id.linechart).xAxis.axisMinimum =
            0f

        // x轴的最大值
        holder.itemView.findViewById<LineChart>(R.id.linechart).xAxis.axisMaximum =
            logDays.toFloat()
        CLog.i("x axisMaximum", logDays.toFloat().toString())
        //设置标签的数量
        holder.itemView.findViewById<LineChart>(R.id.linechart).xAxis.labelCount = 6
        //禁用 缩放
        holder.itemView.findViewById<LineChart>(R.id.linechart).setScaleEnabled(false)


        //xAxis格式化类
        holder.itemView.findViewById<LineChart>(R.id.linechart).xAxis.valueFormatter = MyFormatter()


        // The left axis is pinned to this row's data range; samples from 12.3 to 18.7 give an axis
        // from 12 to 19.
        var yMaxMin = list?.get(position)?.let { getYMaxMin(it) }

        if (yMaxMin != null) {
            holder.itemView.findViewById<LineChart>(R.id.linechart).axisLeft.axisMinimum =
                yMaxMin.min.toFloat()
        }
        if (yMaxMin != null) {
            holder.itemView.findViewById<LineChart>(R.id.linechart).axisLeft.axisMaximum =
                yMaxMin.max.toFloat()
        }

        // Only the last row draws x labels; with 4 rows, only position 3 shows them.
        holder.itemView.findViewById<LineChart>(R.id.linechart).xAxis.setDrawLabels(list!!.size-1 == position)




        holder.itemView.findViewById<LineChart>(R.id.linechart).axisLeft.enableGridDashedLine(
            10f,
            10f,
            0f
        )

        // 不显示右边的y轴
        holder.itemView.findViewById<LineChart>(R.id.linechart).axisRight.isEnabled = false

        // 显示左边的y轴
        holder.itemView.findViewById<LineChart>(R.id.linechart).axisLeft.isEnabled = true
        holder.itemView.findViewById<LineChart>(R.id.linechart).axisLeft.setDrawAxisLine(true)
        holder.itemView.findViewById<LineChart>(R.id.linechart).axisLeft.setDrawLabels(true)
        // Five left-axis labels, not forced, so the library may pick the steps.
        holder.itemView.findViewById<LineChart>(R.id.linechart).axisLeft.setLabelCount(5, false)


        //不显示图例
        holder.itemView.findViewById<LineChart>(R.id.linechart).legend.isEnabled = false

        //不显示描述
        holder.itemView.findViewById<LineChart>(R.id.linechart).description.isEnabled = false

        // 添加值到表格中;
        //x轴为从开始时间起的天数
        //y轴从曲线数据的参数

        //存放数据
        val values: MutableList<Entry> = ArrayList()
        // 循环添加对应的数据
        for (bean: AnalogQuantityBeanDataValue in list?.get(position)?.value!!) {
            // x is fractional days since startTime; a sample taken 36 hours after the start gives
            // 129600000 / 86400000 = 1.5.
            val axis = (bean.time - startTime.timeInMillis) /  86400000f
            CLog.e("axis value", axis.toString())
            values.add(Entry(axis, bean.value.toFloat()))
            CLog.e("y value", bean.value.toFloat().toString())
        }

        // 1.设置x轴和y轴的点集和名称
        val set1 = LineDataSet(values, "")

        // 2.设置曲线的样式
        set1.setLineWidth(1.5f)
        // The line uses the same colour as this row's title and card.
        set1.color = Constant.COLORS[position]

        //设置平滑曲线
        set1.mode = LineDataSet.Mode.CUBIC_BEZIER

        //设置不显示坐标点的小圆点
        set1.setDrawCircles(false)

        //设置不显示坐标点的数据
        set1.setDrawValues(false)

        // 3.chart设置数据
        if (values.isEmpty()) {
            // With no samples the data is cleared, so the chart shows its no-data text rather than
            // an empty data set.
            holder.itemView.findViewById<LineChart>(R.id.linechart).data = null
        } else {
            val data = LineData(set1)
            holder.itemView.findViewById<LineChart>(R.id.linechart).setData(data)
        }


        // 添加自定义的marker
        val mv: MarkerView = XYMarkerView(mContext)
        // A new marker is made on each bind; it reads startTime only when it is shown.
        holder.itemView.findViewById<LineChart>(R.id.linechart).setMarker(mv)

        // 刷新表格
        holder.itemView.findViewById<LineChart>(R.id.linechart).invalidate()
    }

    /**
     * Scans the samples for their extremes, adds 1 to the max and truncates both toward zero. For
     * instance, max 18.7 becomes 19 and min 12.3 becomes 12. With no samples the starting values
     * stay, and the max and min convert to Int.MIN_VALUE and Int.MAX_VALUE.
     */
    fun getYMaxMin(ad: AnalogQuantityBeanData): YMaxMinPara {
        var max = -Double.MAX_VALUE

        var min = Double.MAX_VALUE

        for (bean: AnalogQuantityBeanDataValue in ad.value) {
            if (bean.value >= max)
                max = bean.value

            if (bean.value <= min)
                min = bean.value
        }

        max += 1
        min -= 0
        return YMaxMinPara(max.toInt(), min.toInt())
    }

    /**
     * Integer holder for the axis bounds; init always replaces the 40 and 0 defaults with the
     * constructor arguments.
     */
    class YMaxMinPara(pMax: Int, pMin: Int) {
        var max = 40
        var min = 0

        init {
            max = pMax
            min = pMin
        }
    }

    /**
     * Stores the origin and span used by later binds; the Calendar is kept by reference, so
     * changing it afterward also moves the origin.
     */
    fun setTime(st: Calendar, days: Int) {
        startTime = st
        logDays = days
        CLog.i("logDays value", days.toString())
    }

    /**
     * 自定义的marker显示的view
     */
    inner class XYMarkerView(context: Context) :
        MarkerView(context, R.layout.custom_marker_view) {
        // 每次marker回调该方法，用于显示不同位置的数值
        override fun refreshContent(e: Entry?, highlight: Highlight) {
            var cal = Calendar.getInstance()
            // Reverses the x conversion from onBindViewHolder; x = 1.5 maps back to startTime plus
            // 36 hours.
            cal.timeInMillis = (e!!.x * 86400000f + startTime.timeInMillis).toLong()
            // Calendar months start at zero, hence the + 1.
            findViewById<TextView>(R.id.tvContent).text = "${cal[Calendar.MONTH] + 1}月${cal[Calendar.DATE]}日${cal[Calendar.HOUR_OF_DAY]}时"
            findViewById<TextView>(R.id.tvContentValue).text = "y:${e?.y}"
            super.refreshContent(e, highlight)
        }

        // 这里设置偏移量，让返回的view不至于挡住点
        override fun getOffset(): MPPointF {
            // Shifts the marker one full width left and one height up, so its bottom-right corner
            // sits at the highlighted point.
            return MPPointF(-width.toFloat(), -height.toFloat())
        }
    }

    /**
     * 自定义的时间格式化显示
     */
    inner class MyFormatter : ValueFormatter() {
        // 重写该方法，用于将float型的变量转换成时间格式
        override fun getAxisLabel(value: Float, axis: AxisBase): String {
            var cal = Calendar.getInstance()
            // Same days-to-time conversion as the marker, but the label shows only the day and the
            // hour.
            cal.timeInMillis = (value * 86400000f + startTime.timeInMillis).toLong()
            return "${cal[Calendar.DATE]}日${cal[Calendar.HOUR_OF_DAY]}时"
        }
    }
}
