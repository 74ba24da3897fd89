/*
 * Detects the running OS by checking whether the os.name system property starts with Windows or
 * Linux.
 */
package com.dalralin.util;

public class NativeUtil {

    public static boolean isWindows() {
        return System.getProperty("os.name").startsWith("Windows");
    }

    public static boolean isLinux() {
        return System.getProperty("os.name").startsWith("Linux");
    }

}
