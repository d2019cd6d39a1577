/*
 * Observer base class whose callbacks all have empty bodies, so a subclass overrides only the
 * events it handles.
 */
package privinix.common.wns.client;

import android.os.Message;

import java.util.Map;

/**
 * WnsManager adds each observer from the Builder to the client it creates. After a service-start
 * result it also calls onWnsStartSuccess or onWnsStartFail on each observer itself, and ignores
 * anything they throw. The other methods override ones declared by the superclass.
 */
public class WnsObserver extends com.tencent.wns.client.c {

    /**
     * 主动通知wns启动成功。
     */
    public void onWnsStartSuccess(){}

    /**
     * 主动通知wns启动失败。
     */
    public void onWnsStartFail(){}

    /**
     * 通知在线状态变化。
     */
    @Override
    public void onlineStateUpdate(){}

    /**
     * 收到自杀通知。
     */
    @Override
    public void onSuicideTime(int reason) {}

    /**
     * 服务端登录成功。
     */
    @Override
    public void onServerLoginSucc(long webAppId, int msgCacheFlag) {
    }

    /**
     * 服务端登录失败。
     */
    @Override
    public void onServerLoginFailed(long webAppId, int reason, String flag) {
    }

    /**
     * 鉴权错误回调。
     */
    @Override
    public void onAuthFailed(String msg, int code) {
    }

    /**
     * 版本限制通知。
     */
    @Override
    public void onExpVersionLimit(int reason, String msg, String buildno) {
    }

    /**
     * 上传日志。
     */
    @Override
    public void onUploadLog() {
    }

    /**
     * 获取客户端信息。
     * @param clientinfo 客户端信息。
     */
    @Override
    public void onGetClinetInfo(Map<String, String> clientinfo) {
    }

    /**
     * 内部错误。
     */
    @Override
    public void onInternalError(int code, String msg) {
    }

    /**
     * 服务已连接。
     */
    @Override
    public void onServiceConnected(long top) {

    }

    /**
     * wns服务状态变化通知。
     */
    @Override
    public void onServerStateUpdate(int newState, int oldState) {}

    /**
     * wns心跳。
     */
    @Override
    public void onWnsHeartbeat(int ret, long uin) {}

    /**
     * 配置更新。
     * @param config 配置参数。
     */
    @Override
    public void onConfigUpdate(Map<String, byte[]> config) {}

    /**
     * 其它事件。
     * @param msg 事件参数。
     */
    @Override
    public void onOtherEvent(Message msg) {}

}
