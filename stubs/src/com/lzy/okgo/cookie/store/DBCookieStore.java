// Stand-in for OkGo 3's DBCookieStore: keeps each host's unexpired cookies for the app's run.
package com.lzy.okgo.cookie.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieStore {
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    /**
     * The context is unused and cookies stay in memory, unlike OkGo's DBCookieStore, which
     * persists them in a database.
     */
    public DBCookieStore(Context context) {
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> list) {
        Map<String, Cookie> host = cookies.computeIfAbsent(url.host(), h -> new HashMap<>());
        for (Cookie c : list) {
            host.put(c.name(), c);
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        Map<String, Cookie> host = cookies.get(url.host());
        if (host != null) {
            for (Cookie c : host.values()) {
                if (c.expiresAt() > System.currentTimeMillis() && c.matches(url)) {
                    out.add(c);
                }
            }
        }
        return out;
    }
}
