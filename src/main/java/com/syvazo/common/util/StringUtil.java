/*
 * Cuts a string to at most len characters, where a flagged char and the char after it count as
 * one, so a surrogate pair is never split.
 */
package com.syvazo.common.util;

public class StringUtil {

    public static String truncate(String str, int len) {
        char[] strCharArray = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        int index = 0, size = 0;
        // A len of zero or less gives an empty string. For example, truncate("a😀b", 2) keeps 'a',
        // then both surrogate halves as the second unit, and returns "a😀".
        while (index < strCharArray.length && size <= len - 1) {
            //如果当前字符不是合法的XML字符（如代理对的高位），则将当前字符及其后一个字符同时加入字符串中
            if (isInvalidXmlChar(strCharArray[index])) {
                sb.append(strCharArray[index]);
                if (index + 1 < strCharArray.length) {
                    sb.append(strCharArray[++index]);
                }
            } else {
                sb.append(strCharArray[index]);
            }
            index++;
            size++;
        }
        return sb.toString();
    }

    /**
     * For a char, the last range test always holds. The result is true for controls 0x1–0x1F
     * except tab, LF and CR, for both surrogate halves, and for 0xFFFE and 0xFFFF.
     */
    public static boolean isInvalidXmlChar(char codePoint) {
        return (codePoint != 0x0)
                && (codePoint != 0x9)
                && (codePoint != 0xA)
                && (codePoint != 0xD)
                && ((codePoint < 0x20) || (codePoint > 0xD7FF))
                && ((codePoint < 0xE000) || (codePoint > 0xFFFD))
                && ((codePoint < 0x10000) || (codePoint > 0x10FFFF));
    }
}
