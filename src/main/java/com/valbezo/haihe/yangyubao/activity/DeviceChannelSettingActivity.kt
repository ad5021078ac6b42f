/*
 * Shows and edits the settings of one device channel: its name, device type, power, backup
 * compensation with its backup channels, disabling, leakage detection and clearing a warning.
 * onCreate builds the presenter, then initData keeps the device's other channels and asks for this
 * channel's data, which getDeviceDataSucceed copies into the views and into the backup state
 * fields. Every user change goes to the presenter with the stored phone number, the token and the
 * channel id from the "idRtNodeValue" extra, and the matching success callback updates the views
 * or shows a toast. Backup channels are picked in ChooseControlDetailActivity, and the result
 * comes back as a MsgOfActivity event to getMsgOfActivity.
 */
package com.valbezo.haihe.yangyubao.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valbezo.haihe.yangyubao.Base.BaseActivity
import com.valbezo.haihe.yangyubao.Event.MsgOfActivity
import com.valbezo.haihe.yangyubao.Net.ApiStrategy
import com.valbezo.haihe.yangyubao.R
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil
import com.valbezo.haihe.yangyubao.contract.DeviceChannelSettingContract
import com.valbezo.haihe.yangyubao.javaBean.DeviceDataBean
import com.valbezo.haihe.yangyubao.javaBean.DeviceInformationBean
import com.valbezo.haihe.yangyubao.javaBean.NoteValueDisableBean
import com.valbezo.haihe.yangyubao.presenter.DeviceChannelSettingPresenter

import java.io.Serializable
import java.util.ArrayList
import java.util.TreeMap

import kotlinx.android.synthetic.main.activity_device_channel_setting.*
import kotlinx.android.synthetic.main.channel_rename.view.*

import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the View of DeviceChannelSettingContract. The backup state lives in three fields that
 * must agree: idNodeValueString, backDeviceName and lineCheckedMap, all rebuilt together in
 * getDeviceDataSucceed and getMsgOfActivity.
 */
class DeviceChannelSettingActivity : BaseActivity(),
        DeviceChannelSettingContract.View<DeviceChannelSettingPresenter> {
    /**
     * This holds the other channels of the device, filled once in initData. Its positions plus one
     * are the keys of lineCheckedMap.
     */
    private var deviceControlList = ArrayList<DeviceInformationBean.DataBean.ListBean>()
    /**
     * Index into the two-item type chooser: 0 is shown as "定频设备" and any other value as "变频设备". It
     * is sent with every type or power request.
     */
    private var aeratorType = 0
    /**
     * Power as the digits the user typed or the server sent, without the "W" suffix; an empty
     * string means no power is known and shows a blank label.
     */
    private var power = ""
    /**
     * Labels of the chosen backup channels joined with "、", shown in the backup row.
     */
    private var backDeviceName = ""
    /**
     * Ids of the chosen backup channels joined with ",", for example "B,C". It is sent as the last
     * argument of every setDeviceBak call, including when compensation is switched off.
     */
    private var idNodeValueString: String = ""
    /**
     * Keys are one-based row numbers of deviceControlList (the chooser's row keys), not node ids,
     * with a value for every row. TreeMap keeps them sorted, so its JSON lists the rows in order.
     */
    private var lineCheckedMap: MutableMap<Int, Boolean> = TreeMap<Int, Boolean>()
    /**
     * Stays null until setPresenter is called, and every mPresenter?. call before that does
     * nothing.
     */
    private var mPresenter: DeviceChannelSettingContract.Presenter? = null//引入抽象类P
    /**
     * Holds the last name confirmed in the dialog; renameChannelSucceed shows this field, so it
     * must be set before the request is sent.
     */
    private var nameText = ""
    /**
     * Nonzero value of the "device_curIntValue" extra means the channel has a fault, and the
     * clear-warning section is shown.
     */
    private var fault = 0

    /**
     * Order matters: the layout must be inflated before initData touches views, and the presenter
     * must exist before initData asks it for the device data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_channel_setting)
        DeviceChannelSettingPresenter(this, ApiStrategy.getApiService())
        initData()
        initView()
    }

    /**
     * Wires every row and switch to a dialog, a presenter request or the backup chooser; nothing
     * here changes the server state until the user acts.
     */
    private fun initView() {
        this.tl_title.setTitle(intent.getStringExtra("device_channel_description"))
        this.tl_title.setLeftButtonListener {
            finish()
        }
        ll_device_channel_name_tv_right.text = intent.getStringExtra("device_channel_description")
        // The new name reaches the title and the row only in renameChannelSucceed, so a failed
        // request leaves the old name on screen.
        ll_device_channel_name.setOnClickListener {//线路重命名
            val factory = LayoutInflater.from(this)//提示框
            val view = factory.inflate(R.layout.channel_rename, null)//这个是提示框的布局
            val inputDialog = AlertDialog.Builder(this)
            inputDialog.setTitle("请输入线路名称").setView(view)
            inputDialog.setPositiveButton("确定"
            ) { _, _ ->//设置确定按钮
                //获取布局中Edittext然后转换成String类型
                nameText = view.editText.text.toString()
                // Only an empty name is rejected; any other text, including spaces only, is sent.
                if (nameText.isEmpty()) {
                    Toast.makeText(this, "输入有错", Toast.LENGTH_SHORT).show()
                } else {
                    mPresenter?.renameChannel(
                            SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                            SharedPreferenceUtil.getInstance().getString("token", this),
                            intent.getStringExtra("idRtNodeValue"),
                            nameText
                    )
                }

            }
            inputDialog.setNegativeButton("取消"
            ) { _, _ ->//设置取消按钮
                Log.e("取消", "取消")
            }
            inputDialog.show()//在按键响应事件中显示此对话框
        }

        // The dialog opens with the current aeratorType already selected. Confirming sends the
        // type together with the current power, so the server keeps both values in step.
        ll_device_channel_type.setOnClickListener {//设备类型
            AlertDialog.Builder(this).setTitle("请选择设备类型")
                    .setSingleChoiceItems(
                            arrayOf("定频设备", "变频设备"), aeratorType
                    ) { _, which ->
                        aeratorType = which
                    }
                    .setPositiveButton("确定") { _, _ ->
                        if (power.isEmpty()) {
                            mPresenter?.setDeviceNodeTypeAndPower(
                                    SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                                    SharedPreferenceUtil.getInstance().getString("token", this),
                                    intent.getStringExtra("idRtNodeValue"),
                                    aeratorType,
                                    ""
                            )

                        } else {

                            mPresenter?.setDeviceNodeTypeAndPower(
                                    SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                                    SharedPreferenceUtil.getInstance().getString("token", this),
                                    intent.getStringExtra("idRtNodeValue"),
                                    aeratorType,
                                    power
                            )

                        }
                    }
                    .setNegativeButton("取消") { _, _ ->
                    }.show()
        }

        // The power dialog reuses the rename layout and changes only its hint and input type.
        ll_device_channel_power.setOnClickListener {//设备功率
            val factory = LayoutInflater.from(this)//提示框
            val view = factory.inflate(R.layout.channel_rename, null)//这个是提示框的布局
            view.editText.hint = "请输入功率"
            // TYPE_CLASS_NUMBER allows digits only, so no minus sign can be typed.
            view.editText.inputType = InputType.TYPE_CLASS_NUMBER //只能输数字
            val inputDialog = AlertDialog.Builder(this)
            inputDialog.setTitle("请输入功率").setView(view)
            inputDialog.setPositiveButton("确定"
            ) { _, _ ->//设置确定按钮
                //获取布局中Edittext然后转换成String类型
                if (view.editText.text.toString().isEmpty() || (view.editText.text.toString().toInt()
                                < 0) || (view.editText.text.toString().toInt() > 4000)) {
                    Toast.makeText(this, "输入有错", Toast.LENGTH_SHORT).show()
                } else {
                    // Stored before the request so that setDeviceNodeTypeAndPowerSucceed can show
                    // it with the "W" suffix.
                    power = view.editText.text.toString()
                    mPresenter?.setDeviceNodeTypeAndPower(
                            SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                            SharedPreferenceUtil.getInstance().getString("token", this),
                            intent.getStringExtra("idRtNodeValue"),
                            aeratorType,
                            power
                    )

                }
            }
            inputDialog.setNegativeButton("取消"
            ) { _, _ ->//设置取消按钮
                Log.e("取消", "取消")
            }
            inputDialog.show()//在按键响应事件中显示此对话框
        }
        // isPressed is true only for a touch, so setting isChecked in getDeviceDataSucceed toggles
        // the switch without sending a request.
        cl_device_channel_compensate_switch.setOnCheckedChangeListener { view, isChecked ->//开启补偿
            if (view.isPressed) {
                // Switching off hides the backup row and sends flag 0, but keeps
                // idNodeValueString, so switching back on sends the same backup ids.
                if (!isChecked) {
                    line.visibility = View.GONE
                    ll_device_channel_backup.visibility = View.GONE
                    mPresenter?.setDeviceBak(
                            SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                            SharedPreferenceUtil.getInstance().getString("token", this),
                            intent.getStringExtra("idRtNodeValue"), 0, idNodeValueString
                    )

                } else {
                    line.visibility = View.VISIBLE
                    ll_device_channel_backup.visibility = View.VISIBLE
                    // No backup chosen yet, so the first other channel, if there is one, becomes
                    // the default.
                    if (idNodeValueString == "" && deviceControlList.isNotEmpty()) {
                        idNodeValueString = deviceControlList[0].idRtNodeValue
                        ll_device_channel_backup_tv_right.text = deviceControlList[0]?.description
                    }
                    // Flag 1 turns compensation on; when there are no other channels the id string
                    // stays empty.
                    mPresenter?.setDeviceBak(
                            SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                            SharedPreferenceUtil.getInstance().getString("token", this),
                            intent.getStringExtra("idRtNodeValue"), 1, idNodeValueString
                    )

                }

            }

        }
        // The chooser receives the other channels and lineCheckedMap as a JSON string, so it can
        // pre-check the current backups. Its answer arrives as a MsgOfActivity event, not as an
        // activity result.
        ll_device_channel_backup.setOnClickListener {//备份对象设置
            val intent = Intent(this, ChooseControlDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putString("type", "route")
            bundle.putSerializable("deviceControlList", deviceControlList as Serializable)
            bundle.putBoolean("is_limit", true)
            bundle.putSerializable("checkedMap", Gson().toJson(lineCheckedMap) as Serializable)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        // setViewEnable runs on every change, including the one made in getDeviceDataSucceed, so
        // the greyed state always follows the switch. Only a touch sends a request, with "1" to
        // disable and "0" to enable. Here the token is passed before the phone number, the reverse
        // of the other calls in this file.
        cl_device_channel_disable_switch.setOnCheckedChangeListener { view, isChecked ->//禁用线路，设置置灰效果
            setViewEnable(isChecked)
            if (view.isPressed) {//是否是手动： 点击
                if (isChecked) {//禁用
                    mPresenter?.disableDevice(
                            SharedPreferenceUtil.getInstance().getString("token", this),
                            SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                            intent.getStringExtra("idRtNodeValue"), "1"
                    )
                } else {//不禁用
                    mPresenter?.disableDevice(
                            SharedPreferenceUtil.getInstance().getString("token", this),
                            SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                            intent.getStringExtra("idRtNodeValue"), "0"
                    )
                }
            }
        }
        // Sends 1 to turn leakage monitoring on and 0 to turn it off, and only when the user
        // touched the switch.
        cl_device_channel_leak_check_switch.setOnCheckedChangeListener { view,isChecked ->//漏电检测开关
            if (view.isPressed) {//是否是手动： 点击
                if (isChecked) {//漏电检测开
                    mPresenter?.setLeakageMonitor(
                            SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                            SharedPreferenceUtil.getInstance().getString("token", this),
                            intent.getStringExtra("idRtNodeValue"), 1
                    )

                } else {
                    mPresenter?.setLeakageMonitor(
                            SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                            SharedPreferenceUtil.getInstance().getString("token", this),
                            intent.getStringExtra("idRtNodeValue"), 0
                    )
                }
            }
        }
        // Uses the "idRtNodeValue_fault" extra as the id, not the "idRtNodeValue" extra used by
        // the other requests.
        cl_device_channel_clear_warning_button.setOnClickListener {//清除报警
            mPresenter?.clearWarning(
                    SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                    SharedPreferenceUtil.getInstance().getString("token", this), intent.getStringExtra("idRtNodeValue_fault")
            )
        }
    }

    /**
     * true means the channel is disabled: every label turns gray6 and the rows and the two other
     * switches stop taking input. The disable switch itself is never disabled, so the channel can
     * always be enabled again. false puts back each view's normal color, which differs from view
     * to view (black1, black, gray3).
     */
    private fun setViewEnable(isChecked: Boolean) {
        if (isChecked) {
            ll_device_channel_name_tv_left.setTextColor(
                    ContextCompat.getColor(this, R.color.gray6)
            )
            ll_device_channel_name_tv_right.setTextColor(
                    ContextCompat.getColor(this, R.color.gray6
                    )
            )
            ll_device_channel_type_tv_left.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            ll_device_channel_type_tv_right.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            ll_device_channel_power_tv_left.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            ll_device_channel_power_tv_right.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            cl_device_channel_compensate_tv_title.setTextColor(
                    ContextCompat.getColor(
                            this,
                            R.color.gray6
                    )
            )
            cl_device_channel_compensate_tv_desc.setTextColor(
                    ContextCompat.getColor(
                            this,
                            R.color.gray6
                    )
            )
            cl_device_channel_leak_check_tv_title.setTextColor(
                    ContextCompat.getColor(
                            this,
                            R.color.gray6
                    )
            )
            cl_device_channel_leak_check_tv_desc.setTextColor(
                    ContextCompat.getColor(
                            this,
                            R.color.gray6
                    )
            )
            ll_device_channel_backup_tv_left.setTextColor(ContextCompat.getColor(this, R.color.gray6))
            ll_device_channel_backup_tv_right.setTextColor(
                    ContextCompat.getColor(
                            this,
                            R.color.gray6
                    )
            )
            cl_device_channel_compensate_switch.isEnabled = false
            cl_device_channel_leak_check_switch.isEnabled = false
            ll_device_channel_name.isEnabled = false
            ll_device_channel_type.isEnabled = false
            ll_device_channel_power.isEnabled = false
            ll_device_channel_backup.isEnabled = false

        } else {
            ll_device_channel_name_tv_left.setTextColor(
                    ContextCompat.getColor(
                            this,
                            R.color.black1
                    )
            )
            ll_device_channel_name_tv_right.setTextColor(
                    ContextCompat.getColor(
                            this,
                            R.color.black1
                    )
            )
            ll_device_channel_type_tv_left.setTextColor(ContextCompat.getColor(this, R.color.black1))
            ll_device_channel_type_tv_right.setTextColor(ContextCompat.getColor(this, R.color.black1))
            ll_device_channel_power_tv_left.setTextColor(ContextCompat.getColor(this, R.color.black1))
            ll_device_channel_power_tv_right.setTextColor(ContextCompat.getColor(this, R.color.black1))
            cl_device_channel_compensate_tv_title.setTextColor(
                    ContextCompat.getColor(
                            this,
                            R.color.black
                    )
            )
            cl_device_channel_compensate_tv_desc.setTextColor(
                    ContextCompat.getColor(
                            this,
                            R.color.gray3
                    )
            )
            cl_device_channel_leak_check_tv_title.setTextColor(
                    ContextCompat.getColor(
                            this,
                            R.color.black
                    )
            )
            cl_device_channel_leak_check_tv_desc.setTextColor(
                    ContextCompat.getColor(
                            this,
                            R.color.gray3
                    )
            )
            ll_device_channel_backup_tv_left.setTextColor(ContextCompat.getColor(this, R.color.gray3))
            ll_device_channel_backup_tv_right.setTextColor(
                    ContextCompat.getColor(
                            this,
                            R.color.gray3
                    )
            )
            cl_device_channel_compensate_switch.isEnabled = true
            cl_device_channel_leak_check_switch.isEnabled = true
            ll_device_channel_name.isEnabled = true
            ll_device_channel_type.isEnabled = true
            ll_device_channel_power.isEnabled = true
            ll_device_channel_backup.isEnabled = true
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initData() {
        // A missing extra reads as 0, which hides the warning section.
        fault = intent.getIntExtra("device_curIntValue", 0)
        if (fault != 0) {
            tv_warning.visibility = View.VISIBLE
            cl_device_channel_clear_warning.visibility = View.VISIBLE
            line_warning.visibility = View.VISIBLE
            cl_device_channel_clear_warning_button.setBackgroundResource(
                    R.color.clear_warning_btn_color
            )
            cl_device_channel_clear_warning_button.isEnabled = true
        } else {
            tv_warning.visibility = View.GONE
            cl_device_channel_clear_warning.visibility = View.GONE
            line_warning.visibility = View.GONE
            cl_device_channel_clear_warning_button.setBackgroundResource(
                    R.color.update_btn_color
            )
            cl_device_channel_clear_warning_button.isEnabled = false
        }

        //从上级界面来
        val bundle = intent.extras//进行键值对的获取
        @Suppress("UNCHECKED_CAST")
        val listData: List<DeviceInformationBean.DataBean.ListBean> =
                bundle?.getSerializable("deviceControlList") as List<DeviceInformationBean.DataBean.ListBean>
        // Keeps only the channels whose id differs from this channel's id, so the channel can
        // never be chosen as its own backup.
        listData.forEach {
            if ((it.idRtNodeValue
                    != intent.getStringExtra("idRtNodeValue")) //排除目前控制之外
            ) {
                deviceControlList.add(it)
            }
        }
        // Puts one false entry per remaining channel, keyed from 1; with three other channels the
        // map is {1=false, 2=false, 3=false}.
        deviceControlList.indices.forEach { lineCheckedMap[it + 1] = false }
        // The answer arrives in getDeviceDataSucceed, which fills in the views and marks the
        // current backups.
        mPresenter?.getDeviceData(
                SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                SharedPreferenceUtil.getInstance().getString("token", this),
                intent.getStringExtra("idRtNodeValue")
        )
    }

    @SuppressLint("SetTextI18n")
    override fun getDeviceDataSucceed(deviceDataBean: DeviceDataBean) {//设备详情返回
        aeratorType = deviceDataBean.data.aeratorType
        power = deviceDataBean.data.aeratorPower ?: ""
        ll_device_channel_type_tv_right.text = if (aeratorType == 0) {
            "定频设备"
        }else "变频设备"

        ll_device_channel_power_tv_right.text = if (power.isEmpty()) {
            ""
        } else {
            "$power" + "W"
        }
        // disabled and openBackup count as on for any nonzero value, while motorleak counts as on
        // only when it equals 1.
        cl_device_channel_disable_switch.isChecked = deviceDataBean.data.disabled != 0
        cl_device_channel_compensate_switch.isChecked = deviceDataBean.data.openBackup != 0
        line.visibility = if (deviceDataBean.data.openBackup != 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        ll_device_channel_backup.visibility = if (deviceDataBean.data.openBackup != 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        cl_device_channel_leak_check_switch.isChecked =
                (deviceDataBean.data.motorleak == 1)
        setViewEnable(deviceDataBean.data.disabled != 0)
        // For each backup id, the matching rows of deviceControlList give the name and the checked
        // key. With rows [A, B, C] and backups ["B", "C"], this gives backDeviceName "B、C",
        // idNodeValueString "B,C" and lineCheckedMap {1=false, 2=true, 3=true}.
        if (deviceDataBean.data.backupIdRtNodeValue != null) {
            for (i in deviceDataBean.data.backupIdRtNodeValue.indices) {
                for (j in deviceControlList.indices) {
                    if (deviceControlList[j].idRtNodeValue
                            == deviceDataBean.data.backupIdRtNodeValue[i]
                    ) {
                        backDeviceName = if (i == 0) {
                            deviceControlList[j].description
                        } else {
                            "$backDeviceName、" + deviceControlList[j].description
                        }
                        // The key is row number j + 1 of the matched row in deviceControlList.
                        // That row is what ChooseControlDetailActivity receives as already checked.
                        lineCheckedMap[j + 1] = true
                    }
                }
                // The id is appended even when no row matches it, so idNodeValueString can list
                // more ids than backDeviceName lists names.
                idNodeValueString = if (i == 0) {
                    deviceDataBean.data.backupIdRtNodeValue[i]
                } else {
                    idNodeValueString + "," + deviceDataBean.data.backupIdRtNodeValue[i]
                }
            }
        }
        ll_device_channel_backup_tv_right.text = backDeviceName
    }

    @SuppressLint("SetTextI18n")
    override fun setDeviceNodeTypeAndPowerSucceed() {
        ll_device_channel_type_tv_right.text = if (aeratorType == 0) {
            "定频设备"
        }else "变频设备"
        ll_device_channel_power_tv_right.text = if (power.isEmpty()) {
            ""
        } else {
            "$power" + "W"
        }
        Toast.makeText(this@DeviceChannelSettingActivity, "设置成功", Toast.LENGTH_SHORT).show()
    }

    override fun setDeviceBakSucceed() {
    }

    /**
     * Only a toast is shown; the switch already shows the new state from the user's touch.
     */
    override fun setLeakageMonitorSucceed() {
        Toast.makeText(this@DeviceChannelSettingActivity, "设置漏电开关成功", Toast.LENGTH_SHORT).show()
    }

    override fun disableDeviceSucceed(noteValueDisableBean: NoteValueDisableBean) {

        Toast.makeText(this@DeviceChannelSettingActivity, "禁用线路成功", Toast.LENGTH_SHORT).show()
    }

    @SuppressLint("SetTextI18n")
    override fun renameChannelSucceed() {
        Toast.makeText(this@DeviceChannelSettingActivity, "修改线路名称成功", Toast.LENGTH_SHORT).show()
        tl_title.setTitle(nameText)
        ll_device_channel_name_tv_right.text = nameText
    }

    /**
     * Greys out and disables the clear button; the warning text and the section stay visible.
     */
    override fun clearWarningSucceed() {
        cl_device_channel_clear_warning_button.setBackgroundResource(R.color.update_btn_color)
        cl_device_channel_clear_warning_button.isEnabled = false
    }

    override fun setPresenter(presenter: DeviceChannelSettingContract.Presenter?) {
        mPresenter = presenter
    }

    /**
     * Every failed request ends here with the same toast. Switches the user already toggled keep
     * their new state.
     */
    override fun failed(obj: Any) {//检查网络
        Toast.makeText(this@DeviceChannelSettingActivity, "请检查网络", Toast.LENGTH_SHORT).show()
    }

    /**
     * Rebuilds the backup state from the chooser's map and sends it with compensation on (flag 1).
     * With rows [A, B, C] and content {"1":false,"2":true,"3":true}, the loop builds ",B,C" and
     * "、B、C", and cutting the first character gives "B,C" and "B、C".
     */
    @SuppressLint("SetTextI18n")
    @Subscribe
    fun getMsgOfActivity(msg: MsgOfActivity) { //接收eventbus

        if (msg.content.isNotEmpty()) {
            idNodeValueString = ""
            backDeviceName = ""
            // Gson turns the JSON object keys back into Int keys, and the TreeMap walks them in
            // ascending row order.
            val tempMap: MutableMap<Int, Boolean> =
                    Gson().fromJson(msg.content, object : TypeToken<TreeMap<Int, Boolean>>() {}.type)
            // The keys are row numbers of deviceControlList, so that list must be in the same order
            // as when the map was sent to the chooser.
            for (entry in tempMap.entries) {
                if (entry.value) {
                    idNodeValueString +=
                            (",") + deviceControlList[entry.key - 1].idRtNodeValue
                    backDeviceName +=
                            ("、") + deviceControlList[entry.key - 1].description
                }
            }
            //截掉最前面的逗号
            idNodeValueString =
                    idNodeValueString.substring(1, idNodeValueString.length)
            // Cutting the first character removes the separator the loop put before the first
            // entry.
            backDeviceName = backDeviceName.substring(1, backDeviceName.length)
            /**
             * 清空之前的map，然后往全局map中添加新值
             */
            lineCheckedMap.clear()
            lineCheckedMap.putAll(tempMap)
        }
        // Runs even when the content is empty; the earlier idNodeValueString is then sent again
        // with flag 1.
        mPresenter?.setDeviceBak(
                SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this),
                SharedPreferenceUtil.getInstance().getString("token", this), intent.getStringExtra("idRtNodeValue")
                , 1, idNodeValueString
        )
        // When the content is empty the label keeps the earlier backDeviceName, because the fields
        // were not reset.
        ll_device_channel_backup_tv_right.text = backDeviceName
    }
}
