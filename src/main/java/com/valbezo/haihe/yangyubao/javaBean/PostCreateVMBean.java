/*
 * BaseBean response whose data field holds another PostCreateVMBean, null until setData runs.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class PostCreateVMBean extends BaseBean{

    private PostCreateVMBean data;

    public PostCreateVMBean getData() {
        return data;
    }

    public void setData(PostCreateVMBean data) {
        this.data = data;
    }
}
