/*
 * BaseBean response whose data field holds another SetActConfigBean, null until setData runs.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class SetActConfigBean extends BaseBean{

    private SetActConfigBean data;

    public SetActConfigBean getData() {
        return data;
    }

    public void setData(SetActConfigBean data) {
        this.data = data;
    }
}
