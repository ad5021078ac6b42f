/*
 * Text helpers that turn a single digit into its Chinese numeral and tidy multi-line text.
 * itemsConvert is filled once in the static initializer and is only read afterwards.
 */
package com.valbezo.haihe.yangyubao.Utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceUtils {
    private static final HashMap<String, String> itemsConvert = new HashMap<>();

    static {
        itemsConvert.put("0", "零");
        itemsConvert.put("1", "一");
        itemsConvert.put("2", "二");
        itemsConvert.put("3", "三");
        itemsConvert.put("4", "四");
        itemsConvert.put("5", "五");
        itemsConvert.put("6", "六");
        itemsConvert.put("7", "七");
        itemsConvert.put("8", "八");
        itemsConvert.put("9", "九");
    }


    /**
     * Only the exact keys "0" to "9" are mapped: 7 gives "七", but "10" or " 7" is returned
     * unchanged. Input that CompareUtil.isEmptySpace flags also comes back as is.
     */
    public static String convertMisc(String misc) {
        //单个数字转换为中文数字，其余原样返回
        return CompareUtil.isEmptySpace(misc) ? misc : (itemsConvert.containsKey(misc) ? itemsConvert.get(misc) : misc);
    }

    public static String convertMisc(Integer miscInt) {
        String misc = String.valueOf(miscInt);
        return convertMisc(misc);
    }


    /**
     * Drops empty lines and repeated lines, keeps the first occurrence of each in its original
     * order, then rejoins with \n, so "a\n\na\nb" becomes "a\nb". Null or empty input returns "".
     */
    public static String checkActConfig(String msg) {
        if (TextUtils.isEmpty(msg))
            return "";
        String[] a = msg.split("\n");
        List<String> text = new ArrayList<>();
        for (int i = 0; i < a.length; i++) {
            // TextUtils.isEmpty only tests length, so lines of spaces or a lone "\r" are kept and
            // compared as distinct text.
            if (!TextUtils.isEmpty(a[i]) && !text.contains(a[i]))
                text.add(a[i]);
        }
        String result = "";
        boolean isFirst = true;
        for (String s : text) {
            if (isFirst) {
                isFirst = false;
            } else {
                result += "\n";
            }
            result += s;
        }
        return result;
    }
}
