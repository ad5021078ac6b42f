/*
 * Pairs a list of a device's nodes with the DevOneBean that describes the device itself. Each node
 * entry carries an id, its current value as both an int and a string, a description, two flag-like
 * ints and two category ints. The two value forms are set independently, so nothing here keeps
 * curIntValue and curValue in step.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import java.io.Serializable;
import java.util.List;

/**
 * Node list of one device. snlistBean is not in the reply; the caller sets the device it asked for.
 */
public class DeviceInformationBean extends BaseBean {

    private DataBean data;
    /**
     * snlistBean reuses DevicesGetBean's nested DevOneBean type, which is Serializable as well, so
     * the device can go through Java serialization alongside a node list. The wrapper bean itself
     * does not implement Serializable.
     */
    private DevicesGetBean.DataBean.DevOneBean snlistBean;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public DevicesGetBean.DataBean.DevOneBean getSnlistBean() {
        return snlistBean;
    }

    public void setSnlistBean(DevicesGetBean.DataBean.DevOneBean snlistBean) {
        this.snlistBean = snlistBean;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Serializable because lists of it go into ACache and Intent extras.
         */
        public static class ListBean implements Serializable {

            private String idRtNodeValue;
            private int curIntValue;
            /**
             * curValue is text and is set apart from curIntValue; it may be null even when
             * curIntValue holds a number.
             */
            private String curValue;
            private String description;
            /**
             * disabled and linkcut are primitive ints, so a missing value reads as 0, the same as
             * an explicit 0.
             */
            private int disabled;
            private int linkcut;
            /**
             * oriCategory and idCategory are separate ints, and no relation between them is
             * enforced here; DeviceNodeInfoBean also carries an oriCategory.
             */
            private int oriCategory;
            private int idCategory;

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

            public String getCurValue() {
                return curValue;
            }

            public void setCurValue(String curValue) {
                this.curValue = curValue;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getDisabled() {
                return disabled;
            }

            public void setDisabled(int disabled) {
                this.disabled = disabled;
            }

            public int getLinkcut() {
                return linkcut;
            }

            public void setLinkcut(int linkcut) {
                this.linkcut = linkcut;
            }

            public int getOriCategory() {
                return oriCategory;
            }

            public void setOriCategory(int oriCategory) {
                this.oriCategory = oriCategory;
            }

            public int getIdCategory() {
                return idCategory;
            }

            public void setIdCategory(int idCategory) {
                this.idCategory = idCategory;
            }
        }
    }
}
