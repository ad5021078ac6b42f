package com.valbezo.haihe.yangyubao.Utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Turns the callers' parameter maps into JSON request bodies.
 */
public class OkhttpUtil {
    public static RequestBody generateRequestBody(Map<String, String> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }
}
