/*
 * Holds a single text field, code, without any BaseBean fields.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class VideoDeviceAddToWebBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
