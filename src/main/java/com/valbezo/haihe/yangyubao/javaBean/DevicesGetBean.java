/*
 * Extends BaseBean with a data object holding snlist, a list of DevOneBean device entries. Each
 * entry names a device by serial number, description and id, together with its bind time and a
 * node string. DeviceInformationBean reuses DevOneBean to tag a node list with the device it
 * belongs to.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import java.io.Serializable;
import java.util.List;

public class DevicesGetBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<DevOneBean> snlist;

        public List<DevOneBean> getSnlist() {
            return snlist;
        }

        public void setSnlist(List<DevOneBean> snlist) {
            this.snlist = snlist;
        }

        /**
         * Serializable because the device list is kept in ACache. bindtime is in epoch
         * milliseconds; rtnodevalue is a JSON string of the device's nodes.
         */
        public static class DevOneBean implements Serializable {

            private String serialNo;
            private String defDesc;
            private String idRtDevice;
            /**
             * bindtime is a primitive long, so a missing value reads as 0, which as epoch
             * milliseconds is the start of 1970 rather than "unknown".
             */
            private long bindtime;
            /**
             * rtnodevalue stays a raw string. Nothing here parses it, so whoever reads it must
             * decode and check it.
             */
            private String rtnodevalue;

            public String getSerialNo() {
                return serialNo;
            }

            public void setSerialNo(String serialNo) {
                this.serialNo = serialNo;
            }

            public String getDefDesc() {
                return defDesc;
            }

            public void setDefDesc(String defDesc) {
                this.defDesc = defDesc;
            }

            public String getIdRtDevice() {
                return idRtDevice;
            }

            public void setIdRtDevice(String idRtDevice) {
                this.idRtDevice = idRtDevice;
            }

            public long getBindtime() {
                return bindtime;
            }

            public void setBindtime(long bindtime) {
                this.bindtime = bindtime;
            }

            public String getRtnodevalue() {
                return rtnodevalue;
            }

            public void setRtnodevalue(String rtnodevalue) {
                this.rtnodevalue = rtnodevalue;
            }
        }
    }
}
