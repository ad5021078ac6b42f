/*
 * Holds one data object with a single msgX string. Unlike most sibling beans, it does not extend
 * BaseBean.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class CheckDeviceUpdateBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String msgX;

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }
    }
}
