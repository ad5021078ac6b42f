package com.valbezo.haihe.yangyubao.Utils;

import java.util.UUID;

/**
 * A new random id on every call.
 */
public class UUIDUtil {

    private UUIDUtil() {
    }

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
