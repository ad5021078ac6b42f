/*
 * Stores four update values as plain fields with getters and setters. It does not extend BaseBean,
 * so it carries none of that class's fields.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import java.util.List;

/**
 * Update info. fileName looks like "...version1.0.5_v12.apk"; beta is "公测" when the build is
 * offered to every user.
 */
public class UpdateBean {

    private String fileName;
    private String beta;
    private String downloadAddr;
    /**
     * One text per list entry. It is null until set, and getUpdateMessage returns the very list
     * that was stored.
     */
    private List<String> updateMessage;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getBeta() {
        return beta;
    }

    public void setBeta(String beta) {
        this.beta = beta;
    }

    public String getDownloadAddr() {
        return downloadAddr;
    }

    public void setDownloadAddr(String downloadAddr) {
        this.downloadAddr = downloadAddr;
    }

    public List<String> getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(List<String> updateMessage) {
        this.updateMessage = updateMessage;
    }
}
