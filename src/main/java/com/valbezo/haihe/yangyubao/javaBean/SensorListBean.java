/*
 * Holds the BaseBean fields plus a data object whose list has one entry per sensor, each with a
 * sensor name, a master name, two serial numbers and a bind time. Callers step from getData to
 * getList to each entry. The class fills in none of these, so each stays null until its setter
 * runs.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import java.util.List;

public class SensorListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * getList returns this stored list itself, not a copy, so changes a caller makes to it
         * show in the bean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String sensorName;
            /**
             * A primitive long, so an entry whose bind time was never set reads 0 rather than
             * null.
             */
            private long bindtime;
            private String masterName;
            private String pri_serial_no;
            private String serial_no;

            public String getSensorName() {
                return sensorName;
            }

            public void setSensorName(String sensorName) {
                this.sensorName = sensorName;
            }

            public long getBindtime() {
                return bindtime;
            }

            public void setBindtime(long bindtime) {
                this.bindtime = bindtime;
            }

            public String getMasterName() {
                return masterName;
            }

            public void setMasterName(String masterName) {
                this.masterName = masterName;
            }

            public String getPri_serial_no() {
                return pri_serial_no;
            }

            public void setPri_serial_no(String pri_serial_no) {
                this.pri_serial_no = pri_serial_no;
            }

            public String getSerial_no() {
                return serial_no;
            }

            public void setSerial_no(String serial_no) {
                this.serial_no = serial_no;
            }
        }
    }
}
