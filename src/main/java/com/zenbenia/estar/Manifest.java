/*
 * Holds a permission name string as a constant inside a nested permission class.
 */
package com.zenbenia.estar;

public final class Manifest {
    public static final class permission {
        public static final String hundun = "getui.permission.GetuiService.zenbenia.hundun";
    }
}
