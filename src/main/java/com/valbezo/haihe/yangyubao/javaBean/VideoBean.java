/*
 * Holds serialno, key and description as plain text fields with getters and setters. It does not
 * extend BaseBean, and each field stays null until set.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class VideoBean {

    private String serialno;
    private String key;
    private String description;

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
