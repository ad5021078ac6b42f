/*
 * Holds a single text field, msg, with no code, data or BaseBean fields.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class VideoTFCardInitialBean {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
