package com.valbezo.haihe.yangyubao.Event;

/**
 * A result one screen posts to another: its kind (type), its text (content) and, where it edits an
 * existing entry, that entry's index (tag).
 */
public class MsgOfActivity {
    private String type;
    private String content;
    private String tag;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
