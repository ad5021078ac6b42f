/*
 * Runs a fixed setup in onCreate: onLayoutBefore, setContentView with onLayoutId, onFindView on
 * the content root, onBindView, then setData; subclasses supply layout and views.
 */
package com.belvizo.yunyu.payservice.base

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

abstract class BasePayServiceActivity : AppCompatActivity() , LayoutCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onLayoutBefore()
        setContentView(onLayoutId())
        // Views are looked up only after setContentView has inflated them.
        findViewById<View>(android.R.id.content).run {
            onFindView(this)
        }
        onBindView()
        setData()
    }

    fun getActivity(): AppCompatActivity = this

    val activity: AppCompatActivity
        @JvmName("activityOf") get() = this

    override fun onLayoutBefore() {

    }

    override fun setData() {

    }

}
