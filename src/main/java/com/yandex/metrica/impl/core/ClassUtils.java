/*
 * Class lookups by name.
 */
package com.yandex.metrica.impl.core;

public final class ClassUtils {

    private ClassUtils() {
    }

    /**
     * True when the class loads, without running its static initializers.
     */
    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className, false, ClassUtils.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
