/*
 * BaseBean response whose data field holds another PostRestartDeviceBean, null until setData runs.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class PostRestartDeviceBean extends BaseBean{

    private PostRestartDeviceBean data;

    public PostRestartDeviceBean getData() {
        return data;
    }

    public void setData(PostRestartDeviceBean data) {
        this.data = data;
    }
}
