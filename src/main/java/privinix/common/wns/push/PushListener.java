/*
 * Callback for a server push, given its id and its raw payload bytes.
 */
package privinix.common.wns.push;

public interface PushListener {

    void onPush(long pushId, byte[] data);

}
