// Stands in for the Kotlin Android Extensions' generated view properties of layout activity_contact_way.
package kotlinx.android.synthetic.main.activity_contact_way

import com.valbezo.haihe.yangyubao.R

/**
 * Each property calls findViewById again on every read, and !! throws a NullPointerException when
 * the current layout lacks the id.
 */
val android.app.Activity.iv_left: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.iv_left)!!
/**
 * Nothing is cached, so after a new setContentView the next read finds the new layout's view.
 */
val android.app.Activity.tv_right: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tv_right)!!
val android.app.Activity.et_contact: android.widget.EditText get() = findViewById<android.widget.EditText>(R.id.et_contact)!!
val android.app.Activity.cb_phone: android.widget.CheckBox get() = findViewById<android.widget.CheckBox>(R.id.cb_phone)!!
val android.app.Activity.cb_message: android.widget.CheckBox get() = findViewById<android.widget.CheckBox>(R.id.cb_message)!!
