package com.valbezo.haihe.yangyubao.Utils;

/**
 * String checks shared by the parsers and screens.
 */
public class CompareUtil {
    /**
     * True for null, empty or only white space.
     */
    public static boolean isEmptySpace(String s) {
        return s == null || s.trim().isEmpty();
    }
}
