/*
 * Pairs an oriCategory with an indexOfType. Both are plain ints that default to 0, and the class
 * does not extend BaseBean.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class DeviceNodeInfoBean {

    private int oriCategory;
    private int indexOfType;

    public int getOriCategory() {
        return oriCategory;
    }

    public void setOriCategory(int oriCategory) {
        this.oriCategory = oriCategory;
    }

    public int getIndexOfType() {
        return indexOfType;
    }

    public void setIndexOfType(int indexOfType) {
        this.indexOfType = indexOfType;
    }
}
