/*
 * Reply of the version query. It wraps BaseBean's status and message around a data object whose
 * only field is the verinfo text.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class AppVersionInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * verinfo holds the release notes, one line per "\r\n".
     */
    public static class DataBean {

        private String verinfo;

        public String getVerinfo() {
            return verinfo;
        }

        public void setVerinfo(String verinfo) {
            this.verinfo = verinfo;
        }
    }
}
