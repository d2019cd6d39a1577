/*
 * Callback taking a Message2 in accept and a JSONArray in handleJson.
 */
package com.tencent.mtt.callback;

import org.json.JSONArray;

public interface JsonCallback {
    void accept(Message2 message);

    boolean handleJson(JSONArray array);
}
