package com.galrero.commutils.strbuf;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's string helpers: number parsing that gives 0 for null or bad text.
 */
public class PbSTD {

    public static String IntToString(int value) {
        return String.valueOf(value);
    }

    public static int StringToInt(String value) {
        return (int) StringToValue(value);
    }

    public static double StringToDouble(String value) {
        return StringToValue(value);
    }

    public static double StringToValue(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The text of buf from off, at most len bytes, up to the first 0 byte.
     */
    public static String getStringFromBytes(byte[] buf, int off, int len) {
        int end = Math.min(buf.length, off + len);
        int i = off;
        while (i < end && buf[i] != 0) {
            i++;
        }
        return new String(buf, off, i - off, StandardCharsets.UTF_8);
    }
}
