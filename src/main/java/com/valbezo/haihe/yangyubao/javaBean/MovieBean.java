/*
 * Holds a single title string and does not extend BaseBean.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class MovieBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
