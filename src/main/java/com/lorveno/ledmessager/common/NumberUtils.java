package com.lorveno.ledmessager.common;

/**
 * 数字解析工具类
 * 提供安全的数字解析方法
 */
public class NumberUtils {

    /**
     * 安全地解析整数
     *
     * @param str 要解析的字符串
     * @param defaultValue 解析失败时的默认值
     * @return 解析后的整数，解析失败返回默认值
     */
    public static int parseInt(String str, int defaultValue) {
        // A null or unparsable string gives the default; surrounding whitespace is trimmed first.
        if (str == null) {
            return defaultValue;
        }
        try {
            // Values outside the int range also throw NumberFormatException and so return the
            // default.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 安全地解析整数，默认值为 0
     *
     * @param str 要解析的字符串
     * @return 解析后的整数，解析失败返回 0
     */
    public static int parseInt(String str) {
        // A result of 0 may mean "0" or a parse failure; use isValidInt to tell them apart.
        return parseInt(str, 0);
    }

    /**
     * 检查字符串是否为有效数字
     *
     * @param str 要检查的字符串
     * @return true 如果是有效数字，false 否则
     */
    public static boolean isValidInt(String str) {
        // Blank strings count as invalid, the same as null.
        if (str == null || str.trim().isEmpty()) {
            return false;
        }
        try {
            Integer.parseInt(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
