/*
 * Holds fixed integer resource identifiers for a drawable, a view id and a layout, one constant
 * per nested class.
 */
package com.lordaren.base.res;

public final class ResIds {

    public static final class Drawables {
        public static final int value = 2131166022;

        public Drawables() {}
    }

    public static final class Ids {
        public static final int value = 2131297015;

        public Ids() {}
    }

    public static final class Layouts {
        public static final int value = 2131492937;

        public Layouts() {}
    }
}
