// Stands for the Kotlin Android Extensions' generated code: the views of layout activity_device_data.
package kotlinx.android.synthetic.main.activity_device_data

import com.valbezo.haihe.yangyubao.R

val android.app.Activity.tl_title: com.valbezo.haihe.yangyubao.theUi.TitleLayout get() = findViewById(R.id.tl_title)
val android.app.Activity.tabLayout: com.google.android.material.tabs.TabLayout get() = findViewById(R.id.tabLayout)
val android.app.Activity.vp_device_data: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.vp_device_data)
