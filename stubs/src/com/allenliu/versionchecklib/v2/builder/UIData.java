// Stand-in for CheckVersionLib's UIData (com.allenliu.versionchecklib, not served): what to download and how to name it.
package com.allenliu.versionchecklib.v2.builder;

public class UIData {
    /**
     * Title and content are only stored here; the library shows them in its update dialog.
     */
    private String title;
    private String downloadUrl;
    private String content;

    public static UIData create() {
        return new UIData();
    }

    public UIData setTitle(String title) {
        this.title = title;
        return this;
    }

    public UIData setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public UIData setContent(String content) {
        this.content = content;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getContent() {
        return content;
    }
}
