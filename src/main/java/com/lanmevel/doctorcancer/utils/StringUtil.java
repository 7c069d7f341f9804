package com.lanmevel.doctorcancer.utils;

import java.util.List;

public class StringUtil {

    /** True for null, empty or blank text. */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** True when the list holds at least one element. */
    public static boolean isListNoNull(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
