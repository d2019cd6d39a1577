package quavolix.common.download.core;

//客户端根据状态进行事件处理
public enum EventType {
    /**
     * Carried by an Event. The worker maps SUCCESS, CANCEL and FAIL to statuses 100, 101 and 102.
     */
    PROGRESS,   //进度
    CANCEL,     //取消
    PAUSE,      //暂停,可以手动暂停
    SUCCESS,    //成功
    FAIL        //失败
}
