/*
 * Carries a text content that stays null until setContent, which returns this.
 */
package com.valbezo.haihe.yangyubao.Event;

public class ShowRedLineWarnEvent {
    private String content;

    public String getContent() {
        return content;
    }

    public ShowRedLineWarnEvent setContent(String content) {
        this.content = content;
        return this;
    }
}
