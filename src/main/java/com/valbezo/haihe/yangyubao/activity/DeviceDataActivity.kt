/*
 * Shows a device's data in two swipeable tabs. initData reads the serial number and device name
 * from the launching intent and gives them, in one shared argument bundle, to an analog-quantity
 * fragment and a switch-value fragment. initView then builds the title bar and the pager around
 * that list. onCreate must run initData first, because the title and the pager adapter read
 * devName and fragmentsList, which initData fills.
 */
package com.valbezo.haihe.yangyubao.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.valbezo.haihe.yangyubao.Base.BaseActivity
import com.valbezo.haihe.yangyubao.Fragment.AnalogQuantityFragment
import com.valbezo.haihe.yangyubao.Fragment.SwitchValueFragment
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.adapter.DeviceDataFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_device_data.*

class DeviceDataActivity : BaseActivity() {
    private var fragmentsList: ArrayList<Fragment> = ArrayList();
    // Placeholder title until initData replaces it with the intent's device name.
    private var devName = "控制器"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_data)
        initData()
        initView()
    }

    private fun initData() {
        val bundle = Bundle()
        bundle.putString("videoserialno", intent.getStringExtra("videoserialno"))
        // The !! throws a NullPointerException when the launching intent has no "device_name"
        // extra, so every caller must supply it.
        devName = intent.getStringExtra("device_name")!!
        bundle.putString("device_name", devName)

        val analogQuantityFragment = AnalogQuantityFragment()
        // Both fragments get the same Bundle instance, so they see identical arguments.
        analogQuantityFragment.arguments = bundle
        val switchValueFragment = SwitchValueFragment()
        switchValueFragment.arguments = bundle
        // List order sets page order: index 0 is the first tab and index 1 the second, matching
        // the titles assigned in initView.
        fragmentsList.add(analogQuantityFragment)
        fragmentsList.add(switchValueFragment)


    }

    private fun initView() {
        tl_title.setTitle(devName)
        tl_title.setLeftButtonListener { finish() }

        /**
         * sensor-detail
         * */
        tl_title.setRightImageResource(R.drawable.icon_detail)
        tl_title.setRightVisible(View.INVISIBLE)
        tl_title.setRightButtonListener {
            val intent = Intent(this, SensorParameterDetailActivity::class.java)
            // getIntent() is needed because the local val named intent shadows the activity's own
            // intent property.
            intent.putExtra("videoserialno", getIntent().getStringExtra("videoserialno"))
            startActivity(intent)
        }
        vp_device_data.adapter = DeviceDataFragmentPagerAdapter(supportFragmentManager, fragmentsList)
        // setupWithViewPager creates the tabs from the adapter, so the titles can only be set
        // after it; getTabAt returns null for a missing page, hence the safe calls.
        tabLayout.setupWithViewPager(vp_device_data)
        tabLayout.getTabAt(0)?.text = "传感器曲线"
        tabLayout.getTabAt(1)?.text = "增氧机开关"
    }
}
