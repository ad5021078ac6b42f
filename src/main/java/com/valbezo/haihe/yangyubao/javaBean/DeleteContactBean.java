/*
 * Extends BaseBean and adds one data object whose sole content is a msg string; both references
 * may be null.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class DeleteContactBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
