/*
 * Groups a channel list under one data object: a list of output channels, one security entry and
 * one infrared entry. Every field is plain mutable state behind getters and setters with no
 * checks, so any reference may be null. ListBean holds per-channel values plus a local loading
 * flag. SecurityBeanBean repeats three of ListBean's fields under the same names, and
 * InfraredBeanBean declares no fields.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import java.util.List;

public class ChannelDataBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * getList hands back the stored list itself, so a caller that edits it edits this bean;
         * the list may also be null or empty.
         */
        private List<ListBean> list;
        private SecurityBeanBean securityBean;
        private InfraredBeanBean infraredBean;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public SecurityBeanBean getSecurityBean() {
            return securityBean;
        }

        public void setSecurityBean(SecurityBeanBean securityBean) {
            this.securityBean = securityBean;
        }

        public InfraredBeanBean getInfraredBean() {
            return infraredBean;
        }

        public void setInfraredBean(InfraredBeanBean infraredBean) {
            this.infraredBean = infraredBean;
        }

        /**
         * One output channel. overtime is the remaining run time in milliseconds, or null when none
         * is set. loading is local state, set while a switch request is in flight.
         */
        public static class ListBean {

            private String description;
            private String idRtNodeValue;
            /**
             * curIntValue, disable, linkcut and faultValue are primitive ints, so a value left
             * unset reads as 0 and cannot be told apart from an explicit 0.
             */
            private int curIntValue;
            private int disable;
            private int linkcut;
            private int faultValue;
            /**
             * faultValuedesc is text kept beside faultValue; nothing here keeps the two in step.
             */
            private String faultValuedesc;
            /**
             * overtime is a boxed Long so that "no value" can be null, unlike the int fields;
             * unboxing it to a long without a null check throws NullPointerException.
             */
            private Long overtime;
            /**
             * loading starts false on every new instance, and in this class only setLoading
             * changes it.
             */
            private boolean loading;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getIdRtNodeValue() {
                return idRtNodeValue;
            }

            public void setIdRtNodeValue(String idRtNodeValue) {
                this.idRtNodeValue = idRtNodeValue;
            }

            public int getCurIntValue() {
                return curIntValue;
            }

            public void setCurIntValue(int curIntValue) {
                this.curIntValue = curIntValue;
            }

            public int getDisable() {
                return disable;
            }

            public void setDisable(int disable) {
                this.disable = disable;
            }

            public int getLinkcut() {
                return linkcut;
            }

            public void setLinkcut(int linkcut) {
                this.linkcut = linkcut;
            }

            public int getFaultValue() {
                return faultValue;
            }

            public void setFaultValue(int faultValue) {
                this.faultValue = faultValue;
            }

            public String getFaultValuedesc() {
                return faultValuedesc;
            }

            public void setFaultValuedesc(String faultValuedesc) {
                this.faultValuedesc = faultValuedesc;
            }

            public Long getOvertime() {
                return overtime;
            }

            public void setOvertime(Long overtime) {
                this.overtime = overtime;
            }

            public boolean isLoading() {
                return loading;
            }

            public void setLoading(boolean loading) {
                this.loading = loading;
            }
        }

        public static class SecurityBeanBean {

            private String idRtNodeValue;
            /**
             * As in ListBean, curIntValue and linkcut are primitive ints and read as 0 when unset.
             */
            private int curIntValue;
            private int linkcut;

            public String getIdRtNodeValue() {
                return idRtNodeValue;
            }

            public void setIdRtNodeValue(String idRtNodeValue) {
                this.idRtNodeValue = idRtNodeValue;
            }

            public int getCurIntValue() {
                return curIntValue;
            }

            public void setCurIntValue(int curIntValue) {
                this.curIntValue = curIntValue;
            }

            public int getLinkcut() {
                return linkcut;
            }

            public void setLinkcut(int linkcut) {
                this.linkcut = linkcut;
            }
        }

        /**
         * InfraredBeanBean declares no fields, so an instance holds no values; only whether the
         * reference is null can be observed.
         */
        public static class InfraredBeanBean {
        }
    }
}
