// Stands in for the base SDK's array utility: puts an int array in ascending order in place.
package com.tencent.base.c;

import java.util.Arrays;

public class a {

    public static void a(int[] values) {
        if (values != null) {
            Arrays.sort(values);
        }
    }
}
