package com.valbezo.haihe.yangyubao.Event;

/**
 * A payment came back paid: flag "ALI" or "WX" names the service, orderNo the order to confirm.
 */
public class ReloadCharge {
    private String orderNo;
    private String flag;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
