// Stand-in for the maker's log SDK utilities (not served).
package com.tencent.mtt.log.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
