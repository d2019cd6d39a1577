// Stand-in for the maker's log SDK utilities (not served).
package com.tencent.mtt.log.util;

import java.util.Objects;

public class Checks {
    public static <T> T notNull(T value) {
        return Objects.requireNonNull(value);
    }
}
