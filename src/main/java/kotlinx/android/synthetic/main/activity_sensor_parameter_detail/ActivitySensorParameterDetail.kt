// Stands for the Kotlin Android Extensions' generated code: the views of layout activity_sensor_parameter_detail.
package kotlinx.android.synthetic.main.activity_sensor_parameter_detail

import com.valbezo.haihe.yangyubao.R

/**
 * Each getter calls findViewById on every read and takes the view type from the property's
 * declared type. Nothing is cached, and this layout must be set first.
 */
val android.app.Activity.tl_title: com.valbezo.haihe.yangyubao.theUi.TitleLayout get() = findViewById(R.id.tl_title)
/**
 * These two types come from the com.haibin.calendarview library, which must be on the build path
 * for this file to compile.
 */
val android.app.Activity.calendarLayout: com.haibin.calendarview.CalendarLayout get() = findViewById(R.id.calendarLayout)
val android.app.Activity.calendarView: com.haibin.calendarview.CalendarView get() = findViewById(R.id.calendarView)
val android.app.Activity.iv_down_arrow: android.widget.ImageView get() = findViewById(R.id.iv_down_arrow)
val android.app.Activity.tv_cd_start: android.widget.TextView get() = findViewById(R.id.tv_cd_start)
val android.app.Activity.tv_month_day: android.widget.TextView get() = findViewById(R.id.tv_month_day)
val android.app.Activity.lv_parameter_detail: android.widget.ListView get() = findViewById(R.id.lv_parameter_detail)
