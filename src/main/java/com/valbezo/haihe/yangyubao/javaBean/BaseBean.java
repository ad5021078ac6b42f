package com.valbezo.haihe.yangyubao.javaBean;

/**
 * Common reply of the backend: status 0 means success, msg carries the message.
 */
public class BaseBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
