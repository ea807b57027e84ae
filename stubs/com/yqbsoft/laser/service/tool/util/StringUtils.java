/*
 * Stand-in for the platform library's StringUtils (com.yqbsoft.laser.service.tool), which no
 * registry serves: only the checks this project calls.
 */
package com.yqbsoft.laser.service.tool.util;

public class StringUtils {

    /** null, or text that is empty or only white space */
    public static boolean isBlank(Object value) {
        return null == value || value.toString().trim().isEmpty();
    }

    public static boolean isEmpty(String value) {
        return null == value || value.isEmpty();
    }
}
