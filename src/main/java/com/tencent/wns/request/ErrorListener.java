/*
 * Callback that receives only the error text when sending fails.
 */
package com.tencent.wns.request;

public interface ErrorListener {
    /**
     * 发送数据发生错误
     */
    public void onErrorText(String errorText);
}
