/*
 * Request body for creating an order: a total amount, a payment way, the user id and one
 * OrderDetailsList entry per device being paid for. Every field is a plain value set by the
 * caller. Nothing here computes amount from the entries or checks that it equals the sum of their
 * totalFee. Each entry carries its device identity and type, a number of months, a price and a
 * totalFee.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import java.util.List;

/**
 * Body of the create-order request. Amounts are in cents; payWay 1 is Alipay, 2 is WeChat.
 */
public class CreateOrder {

    /**
     * These are primitive ints and default to 0, so an unset amount or payWay is sent as 0, which
     * is neither of the payWay values listed above.
     */
    private int amount;
    private int payWay;
    private String userId;
    private List<OrderDetailsList> orderDetailsList;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<OrderDetailsList> getOrderDetailsList() {
        return orderDetailsList;
    }

    public void setOrderDetailsList(List<OrderDetailsList> orderDetailsList) {
        this.orderDetailsList = orderDetailsList;
    }

    public static class OrderDetailsList {

        private String deviceId;
        private String deviceNo;
        private int deviceType;
        private int months;
        /**
         * price and totalFee are stored exactly as given. totalFee is not derived here from price
         * and months, so the caller sets both.
         */
        private int price;
        private int totalFee;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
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

        public int getMonths() {
            return months;
        }

        public void setMonths(int months) {
            this.months = months;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getTotalFee() {
            return totalFee;
        }

        public void setTotalFee(int totalFee) {
            this.totalFee = totalFee;
        }
    }
}
