/*
 * Holds a tradeId and a userId as strings; it does not extend BaseBean and carries nothing else.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class OradeCreateBean {

    private String tradeId;
    private String userId;

    public String getTradeId() {
        return tradeId;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
