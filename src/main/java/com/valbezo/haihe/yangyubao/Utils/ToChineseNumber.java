/*
 * Turns an int into Chinese numeral text. Negatives get 负 and values of 10000 or more are split
 * around 万, both by recursion. Parts below 10000 are built digit by digit, each with its place
 * unit.
 */
package com.valbezo.haihe.yangyubao.Utils;

/**
 * Writes a whole number in Chinese numerals, as row labels read: 1 一, 10 十, 12 十二, 21 二十一, 105 一百零五.
 */
public class ToChineseNumber {
    private static final ToChineseNumber INSTANCE = new ToChineseNumber();
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    public static ToChineseNumber getInstance() {
        return INSTANCE;
    }

    /**
     * Example, 20305: it splits into 2 and 305, giving 二 + 万 + 零 (because 305 < 1000) + 三百零五 =
     * 二万零三百零五. A low part of zero adds nothing, so 30000 gives 三万.
     */
    public String execute(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        if (number < 0) {
            return "负" + execute(-number);
        }
        if (number >= 10000) {
            int low = number % 10000;
            return execute(number / 10000) + "万" + (low == 0 ? "" : (low < 1000 ? DIGITS[0] : "") + execute(low));
        }
        StringBuilder sb = new StringBuilder();
        String s = String.valueOf(number);
        // zero marks that zero digits were skipped; one 零 goes in before the next non-zero digit,
        // so 1005 gives 一千零五, while trailing zeros add none, so 120 gives 一百二十.
        boolean zero = false;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(i) - '0';
            int unit = s.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append(DIGITS[0]);
                zero = false;
            }
            // 10..19 read 十, 十一 ... rather than 一十.
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(DIGITS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }
}
