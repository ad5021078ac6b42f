/*
 * Message object with an integer flag that starts at 0; setFlag returns this, so creation and
 * setting can chain.
 */
package com.valbezo.haihe.yangyubao.Event;

/**
 * 用于添加设备和删除全部设备时，退出页面
 */
public class FinishActivity {
    private int flag;

    public FinishActivity() {
        this.flag = 0;
    }

    public int getFlag() {
        return flag;
    }

    public FinishActivity setFlag(int flag) {
        this.flag = flag;
        return this;
    }
}
