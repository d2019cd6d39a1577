/*
 * Holds one fixed integer constant inside a nested holder class.
 */
package com.lordaren.startup_plus;

public final class Resources2 {

    public static final class Integers {

        public static final int resId = 2131755099;
    }
}
