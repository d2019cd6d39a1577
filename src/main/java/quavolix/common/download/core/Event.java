/*
 * Unchecked exception that carries an EventType and is thrown through happen to end a download
 * step; callers switch on the type instead of checking return values.
 */
package quavolix.common.download.core;

//处理各种事件
//event 包含 成功 / 失败 / 暂停 / 进度 / 取消
//通过本体所处的不同阶段抛出
public class Event extends RuntimeException {
    private EventType eventType = null ;

    public Event(EventType eventType, String msg ) {
        super(msg);

        this.eventType = eventType;
    }

    public EventType getEventType(){
        return this.eventType;
    }

    public static void happen(EventType eventType, String msg) {
        throw new Event(eventType,msg);
    }

    @Override
    public String toString() {
        return "Event:" + eventType;
    }
}
