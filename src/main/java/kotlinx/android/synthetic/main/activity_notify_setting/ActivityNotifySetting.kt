// Stands in for the Kotlin Android Extensions' generated view properties of layout activity_notify_setting.
package kotlinx.android.synthetic.main.activity_notify_setting

import com.valbezo.haihe.yangyubao.R

val android.app.Activity.tl_title: com.valbezo.haihe.yangyubao.theUi.TitleLayout get() = findViewById<com.valbezo.haihe.yangyubao.theUi.TitleLayout>(R.id.tl_title)!!
val android.app.Activity.fab_add: com.google.android.material.floatingactionbutton.FloatingActionButton get() = findViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.fab_add)!!
