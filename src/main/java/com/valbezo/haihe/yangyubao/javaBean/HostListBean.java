/*
 * Holds a host-list response made of the BaseBean fields plus a data object whose snlist is a list
 * of device entries. Data goes from the outer bean to DataBean to SnlistBean, each level reached
 * through its getter after a deserializer or a caller fills it through the setters. Each entry is
 * a flat record of strings and ints with paired accessors and no logic, so every value read back
 * is exactly the one last set.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import java.io.Serializable;
import java.util.List;

public class HostListBean extends BaseBean{

    /**
     * Stays null until setData is called, so callers reading getData().getSnlist() must handle a
     * missing data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer HostListBean instance; it does
     * not implement Serializable itself.
     */
    public static class DataBean {
        /**
         * Null until setSnlist runs; the setter stores the given list reference and the getter
         * returns that same reference, with no copy made.
         */
        private List<SnlistBean> snlist;

        public List<SnlistBean> getSnlist() {
            return snlist;
        }

        public void setSnlist(List<SnlistBean> snlist) {
            this.snlist = snlist;
        }

        /**
         * Only this entry type implements Serializable, so a single entry can go through Java
         * serialization on its own, while DataBean, which holds the list, cannot.
         */
        public static class SnlistBean implements Serializable {

            /**
             * Declared as Object, so it holds whatever value type is set, and callers must check
             * the type before using it.
             */
            private Object bindtime;
            private String defDesc;
            /**
             * The three int fields disabled, chnlActive and linkCut read as 0 when never set,
             * while unset String fields read as null.
             */
            private int disabled;
            private String idRtDevice;
            private String serialNo;
            private String vedio;
            private String devtype;
            private String gnss;
            private String location;
            private int chnlActive;
            private int linkCut;
            private String ipAddr;
            private String username;
            private String actConfig;
            private String actConfigNew;

            public String getIdRtDevice() {
                return idRtDevice;
            }

            public void setIdRtDevice(String idRtDevice) {
                this.idRtDevice = idRtDevice;
            }

            public int getLinkCut() {
                return linkCut;
            }

            public void setLinkCut(int linkCut) {
                this.linkCut = linkCut;
            }

            public int getChnlActive() {
                return chnlActive;
            }

            public void setChnlActive(int chnlActive) {
                this.chnlActive = chnlActive;
            }

            public int getDisabled() {
                return disabled;
            }

            public void setDisabled(int disabled) {
                this.disabled = disabled;
            }

            public String getSerialNo() {
                return serialNo;
            }

            public void setSerialNo(String serialNo) {
                this.serialNo = serialNo;
            }

            public String getIpAddr() {
                return ipAddr;
            }

            public void setIpAddr(String ipAddr) {
                this.ipAddr = ipAddr;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getDefDesc() {
                return defDesc;
            }

            public void setDefDesc(String defDesc) {
                this.defDesc = defDesc;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public Object getBindtime() {
                return bindtime;
            }

            public void setBindtime(Object bindtime) {
                this.bindtime = bindtime;
            }

            public String getVedio() {
                return vedio;
            }

            public void setVedio(String vedio) {
                this.vedio = vedio;
            }

            public String getDevtype() {
                return devtype;
            }

            public void setDevtype(String devtype) {
                this.devtype = devtype;
            }

            public String getGnss() {
                return gnss;
            }

            public void setGnss(String gnss) {
                this.gnss = gnss;
            }

            public String getActConfigNew() {
                return actConfigNew;
            }

            public void setActConfigNew(String actConfigNew) {
                this.actConfigNew = actConfigNew;
            }
        }
    }
}
