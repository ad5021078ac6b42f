/*
 * BaseBean response whose data field holds another LogoutBean, null until setData runs.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class LogoutBean extends BaseBean{

    private LogoutBean data;

    public LogoutBean getData() {
        return data;
    }

    public void setData(LogoutBean data) {
        this.data = data;
    }
}
