// Stands for the Kotlin Android Extensions' generated code: the views of layout channel_rename, on a View.
package kotlinx.android.synthetic.main.channel_rename.view

import com.valbezo.haihe.yangyubao.R

val android.view.View.editText: android.widget.EditText get() = findViewById<android.widget.EditText>(R.id.editText)
