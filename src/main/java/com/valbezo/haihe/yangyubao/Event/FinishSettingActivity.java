/*
 * Empty marker type; no data travels with it, only its class.
 */
package com.valbezo.haihe.yangyubao.Event;

public class FinishSettingActivity {
    //退出主机设置页面
}
