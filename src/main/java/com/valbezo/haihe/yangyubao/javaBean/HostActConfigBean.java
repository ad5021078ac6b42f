package com.valbezo.haihe.yangyubao.javaBean;

import java.util.Map;

public class HostActConfigBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * snlist maps a device id to its linkage rules, one rule per line.
     */
    public static class DataBean {

        private Map<String, String> snlist;

        public Map<String, String> getSnlist() {
            return snlist;
        }

        public void setSnlist(Map<String, String> snlist) {
            this.snlist = snlist;
        }
    }
}
