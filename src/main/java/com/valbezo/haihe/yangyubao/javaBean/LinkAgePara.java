/*
 * Parses a linkage setting of the form type=start,stop,<out> into four strings, then answers
 * whether the setting is complete, whether start exceeds stop numerically, and how its outputs
 * read as text. Parsing happens once in the constructor, and everything else only reads the
 * fields.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.CompareUtil;
import com.valbezo.haihe.yangyubao.Utils.DeviceUtils;

public class LinkAgePara {

    String type = "";//类型
    String start = "";//起始值
    String stop = "";//终止值
    String out = "";//输出

    /**
     * Spaces are stripped first, so "T = 10 , 20 ,<1,2>" gives type "T", start "10", stop "20" and
     * out "1,2"; a null src throws at replace before any check runs.
     */
    public LinkAgePara(String src) {
        src = src.replace(" ", "");
        if (CompareUtil.isEmptySpace(src)) {
            CLog.e("LinkAgePara，内容为空", src);
            return;
        }

        int equalsPos = src.indexOf('=');
        // Without '=' equalsPos is -1, so type stays "" and substring(0) below keeps the whole
        // string for start and stop parsing.
        if (equalsPos >= 0) {
            type = src.substring(0, equalsPos);
        }

        String rest = src.substring(equalsPos + 1);
        int commaPos = rest.indexOf(",");
        // Without a comma there is no start,stop pair, and start, stop and out stay "".
        if (commaPos < 0) {
            return;
        }
        start = rest.substring(0, commaPos);

        rest = rest.substring(commaPos + 1);
        commaPos = rest.indexOf(",");
        if (commaPos < 0) {
            stop = rest;
        } else {
            stop = rest.substring(0, commaPos);

            rest = rest.substring(commaPos + 1);
            // Out is kept only when the remainder is wrapped in angle brackets, so "T=10,20,1"
            // leaves out as "" and makes isValid false.
            if (!rest.isEmpty() && rest.charAt(0) == '<' && rest.charAt(rest.length() - 1) == '>') {
                out = rest.substring(1, rest.length() - 1);
            }
        }
    }

    public String getType() {
        return type;
    }

    public String getStart() {
        return start;
    }

    public String getStop() {
        return stop;
    }

    public String getOut() {
        return out;
    }

    public boolean isValid() {
        if (CompareUtil.isEmptySpace(out)) {
            return false;
        }
        if (CompareUtil.isEmptySpace(start)) {
            return false;
        }
        if (CompareUtil.isEmptySpace(stop)) {
            return false;
        }

        if (start.equals(stop)) {
            return false;
        }

        return true;
    }

    public boolean isStartBiggerTop() {
        try {
            if (Float.valueOf(start) > Float.valueOf(stop)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            // Reached when Float.valueOf throws on a non-numeric start or stop, which is reported
            // as false rather than as an error.
            return false;
        }
    }

    public String getOutTip() {
        if(CompareUtil.isEmptySpace(out)) return "无输出";
        // Each comma-separated output goes through DeviceUtils.convertMisc and is joined with "、",
        // and the trailing separator is then dropped, so "1,2" gives
        // convertMisc("1")、convertMisc("2").
        String[] ss = out.split(",");

        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < ss.length; i++) {
            sb.append(DeviceUtils.convertMisc(ss[i]) + "、");
        }
        if(sb.length() > 0) {
            sb.deleteCharAt(sb.toString().length() - 1);
        }
        return sb.toString();
    }
}
