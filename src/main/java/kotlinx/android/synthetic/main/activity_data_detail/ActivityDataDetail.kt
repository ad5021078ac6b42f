// Stands for the Kotlin Android Extensions' generated code: the views of layout activity_data_detail.
package kotlinx.android.synthetic.main.activity_data_detail

import com.valbezo.haihe.yangyubao.R

val android.app.Activity.tl_title: com.valbezo.haihe.yangyubao.theUi.TitleLayout get() = findViewById(R.id.tl_title)
val android.app.Activity.recycler_view: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
