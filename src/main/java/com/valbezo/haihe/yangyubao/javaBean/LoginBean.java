/*
 * Extends BaseBean with a data object holding a token, a real name and a msg string. The three
 * fields are independent, and nothing here requires token to be set when msg is, so token may be
 * null.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String token;
        private String realname;
        private String msg;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
