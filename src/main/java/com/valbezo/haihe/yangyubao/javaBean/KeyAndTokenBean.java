/*
 * Extends BaseBean with a data object carrying two strings, a token and an appkey, read and set
 * through plain accessors. Nothing here checks that both are present.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class KeyAndTokenBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String token;
        private String appkey;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getAppkey() {
            return appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }
    }
}
