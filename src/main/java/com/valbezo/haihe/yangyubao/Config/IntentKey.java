package com.valbezo.haihe.yangyubao.Config;

/**
 * Fixed keys and addresses that screens and requests share.
 */
public class IntentKey {
    /**
     * The update check, relative to the server's base URL.
     */
    public static final String CHECK_UPDATE_URL = "api/checkUpdate";
}
