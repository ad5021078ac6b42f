/*
 * One entry of the order history: order number and id, pay time, platform, amount and two status
 * strings. Every field is a String, including realMoney and payTime, so nothing here parses
 * amounts or dates. payStatus and status are kept apart, and no relation between them is enforced.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class OrderHistory {

    private String orderNo;
    private String payTime;
    private String payFlatForm;
    /**
     * realMoney is text, so sorting or summing by amount needs an explicit parse by the caller.
     */
    private String realMoney;
    private String payStatus;
    private String orderId;
    private String status;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayFlatForm() {
        return payFlatForm;
    }

    public void setPayFlatForm(String payFlatForm) {
        this.payFlatForm = payFlatForm;
    }

    public String getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
