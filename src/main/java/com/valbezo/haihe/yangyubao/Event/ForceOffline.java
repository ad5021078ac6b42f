package com.valbezo.haihe.yangyubao.Event;

/**
 * The account logged in elsewhere; token is that newer log-in's.
 */
public class ForceOffline {
    private String token;

    public ForceOffline(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
