package com.valbezo.haihe.yangyubao.javaBean;

/**
 * One device of the charge list. price is per month in yuan, month the months chosen to pay,
 * limitMonth the fewest months that may be chosen. deviceType 1 is a camera.
 */
public class DeviceCharge {

    private String deviceId;
    private String deviceName;
    private String deviceNo;
    private int deviceType;
    private String lastPayTime;
    private String useEndTime;
    private int price;
    private int month;
    private int limitMonth;
    private boolean checked;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getLastPayTime() {
        return lastPayTime;
    }

    public void setLastPayTime(String lastPayTime) {
        this.lastPayTime = lastPayTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getLimitMonth() {
        return limitMonth;
    }

    public void setLimitMonth(int limitMonth) {
        this.limitMonth = limitMonth;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Called once after parsing: month starts at limitMonth, and at one month at least.
     */
    public void init() {
        if (month < limitMonth) {
            month = limitMonth;
        }
        if (month < 1) {
            month = 1;
        }
    }

    /**
     * Whether the device goes into the order: chosen, with at least one month to pay.
     */
    public boolean getRealCheck() {
        return checked && month > 0;
    }

    public String getShowMoney() {
        return "¥" + price + "/月";
    }

    /**
     * Money due for the chosen months, in yuan.
     */
    public int getRealMoney() {
        return price * month;
    }
}
