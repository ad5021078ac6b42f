package com.valbezo.haihe.yangyubao.Config;

/**
 * Values of the "where_page_from" extra: the screen a device flow came from. The second character
 * names the kind of device (1 host, 2 camera, 3 sensor), which DeviceNameActivity reads for its
 * icon and hint.
 */
public class Flags {
    /** A scanned label adds a device. */
    public static final String SCAN_ADD_DEVICE = "01";
    public static final String SCAN_ADD_VIDEO = "02";
    public static final String SCAN_ADD_SENSOR = "03";
    /** A scanned label replaces a bound device, keeping its configuration. */
    public static final String CONFIG_CHANGE_DEVICE = "11";
    public static final String CONFIG_CHANGE_VIDEO = "12";
    public static final String CONFIG_CHANGE_SENSOR = "13";
    /** A camera's or a sensor's settings move it to another host. */
    public static final String SETTING_WITH_VIDEO = "22";
    public static final String SETTING_WITH_SENSOR = "23";
}
