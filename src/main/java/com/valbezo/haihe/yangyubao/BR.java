package com.valbezo.haihe.yangyubao;

/**
 * Data-binding variable ids (written by hand: no data-binding compiler runs in this build). The
 * checked-in binding classes use these numbers.
 */
public class BR {
    public static final int _all = 0;
    public static final int adminModel = 1;
    public static final int contact = 2;
    public static final int handler = 3;
    public static final int model = 4;
    public static final int position = 5;
}
