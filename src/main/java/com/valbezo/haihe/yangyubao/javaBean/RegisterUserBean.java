/*
 * Holds the BaseBean fields plus a nested data object with one text field, info, set and read
 * through plain getters and setters.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class RegisterUserBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String info;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
