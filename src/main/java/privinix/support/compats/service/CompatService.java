/*
 * Contract for a pluggable service that is set up with init and torn down with release, is driven
 * by start, Intents and auth requests, and is given a CompatCallback through setCallback.
 */
package privinix.support.compats.service;

import android.content.Context;
import android.content.Intent;

import privinix.support.compats.CompatModule;

public interface CompatService extends CompatModule {

    void start();

    /**
     * Intent形式接口
     */
    void handleIntent(Intent intent);

    void setCallback(CompatCallback callback);

    /**
     * 初始化
     */
    void init(Context context);

    void release(Context context);

    /**
     * 请求授权
     */
    void requestAuth(Context context);
}
