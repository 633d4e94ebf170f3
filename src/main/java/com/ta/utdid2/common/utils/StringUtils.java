package com.ta.utdid2.common.utils;

/**
 * String checks used by the storage classes.
 */
public class StringUtils {

    /**
     * True for null and for the empty string.
     */
    public static boolean isEmpty(String str) {
        // No trimming: a string of spaces counts as not empty.
        return str == null || str.length() == 0;
    }
}
