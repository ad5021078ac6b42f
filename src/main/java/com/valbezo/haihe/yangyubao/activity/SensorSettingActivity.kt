/*
 * Shows settings for one sensor through data binding: the sensor and device serials and names from
 * the launching intent go into a SensorSettingModel that the layout binds to. The sensor name also
 * becomes the title. changeBind leads on to device binding, and a FinishSettingActivity event
 * closes the screen.
 */
package com.valbezo.haihe.yangyubao.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.valbezo.haihe.yangyubao.Base.BaseActivity
import com.valbezo.haihe.yangyubao.Config.Flags
import com.valbezo.haihe.yangyubao.Event.FinishSettingActivity
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.databinding.ActivitySensorSettingBinding
import com.valbezo.haihe.yangyubao.model.SensorSettingModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SensorSettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySensorSettingBinding
    private lateinit var model: SensorSettingModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sensor_setting)
        val sensorSn = intent.getStringExtra("sensor_sn")
        val deviceSn=intent.getStringExtra("device_sn")
        val deviceName=intent.getStringExtra("device_name")
        val sensorName=intent.getStringExtra("sensor_name")
        model = SensorSettingModel(sensorSn,deviceSn,deviceName,sensorName)
        binding.model = model
        binding.tlTitle.setLeftButtonListener { finish() }
        binding.tlTitle.setTitle(model.sensorName)
    }



    /**
     * Opens DeviceBindVideoActivity marked as not coming from registration and as coming from the
     * sensor setting page, carrying both serials from the model.
     */
    fun changeBind(view: View) {
        startActivity(
            Intent(this, DeviceBindVideoActivity::class.java)
                .putExtra(
                    "isFromRegister",
                    false
                )
                .putExtra(
                    "where_page_from",
                    Flags.SETTING_WITH_SENSOR
                ).putExtra("device_sn", model?.deviceSn)
                .putExtra("sensor_sn", model?.sensorSn)
        )

    }


    /**
     * Finishes this screen when a FinishSettingActivity event is posted, with delivery on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(finishSettingActivity: FinishSettingActivity) {
        finish()
    }
}
