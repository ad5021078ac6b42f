/*
 * Extends BaseBean with a data object of two strings, msg and msginfo. msginfo is kept as raw
 * text, and nothing here parses or validates it; turning it into a DaHuaUrlBean is a separate step
 * that the caller performs.
 */
package com.valbezo.haihe.yangyubao.javaBean;

/**
 * Reply of postDaHuaPlayUrl.
 */
public class DaHuaPlayUrlBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * msginfo is a JSON string that parses into DaHuaUrlBean.
     */
    public static class DataBean {

        private String msg;
        private String msginfo;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsginfo() {
            return msginfo;
        }

        public void setMsginfo(String msginfo) {
            this.msginfo = msginfo;
        }
    }
}
