/*
 * Holds code and msg as text plus a data object with one text field, diskState. It declares its
 * own code and msg instead of extending BaseBean.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class VideoTFCardInfBean {

    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String diskState;

        /**
         * Reached through getData().getDiskState(), which throws a NullPointerException if data
         * was never set.
         */
        public String getDiskState() {
            return diskState;
        }

        public void setDiskState(String diskState) {
            this.diskState = diskState;
        }
    }
}
