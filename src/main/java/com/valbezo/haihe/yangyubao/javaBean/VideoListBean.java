/*
 * Holds the BaseBean fields plus a data object with a list of entries. Each entry has description,
 * def_desc, key, id_rt_device and serialno as text and bindtime as a long. Callers step from
 * getData to getList to an entry, and each step stays null until its setter runs.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import java.util.List;

public class VideoListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * getList returns this stored list itself, so changes a caller makes to it show in the
         * bean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String description;
            /**
             * A primitive long, so an entry never given a bind time reads 0 rather than null.
             */
            private long bindtime;
            private String def_desc;
            private String key;
            private String id_rt_device;
            /**
             * Spelt serialno here while SensorListBean entries use serial_no, and the getter and
             * setter names follow each spelling.
             */
            private String serialno;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public long getBindtime() {
                return bindtime;
            }

            public void setBindtime(long bindtime) {
                this.bindtime = bindtime;
            }

            public String getDef_desc() {
                return def_desc;
            }

            public void setDef_desc(String def_desc) {
                this.def_desc = def_desc;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getId_rt_device() {
                return id_rt_device;
            }

            public void setId_rt_device(String id_rt_device) {
                this.id_rt_device = id_rt_device;
            }

            public String getSerialno() {
                return serialno;
            }

            public void setSerialno(String serialno) {
                this.serialno = serialno;
            }
        }
    }
}
