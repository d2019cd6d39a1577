/*
 * Process-wide fan-out of server pushes: listeners register once, and each dispatch hands the push
 * id and payload to every listener.
 */
package privinix.common.wns.push;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class PushDispatcher {

    private static final PushDispatcher sInstance = new PushDispatcher();

    /**
     * The copy-on-write set lets dispatch iterate while listeners are being added, and it keeps an
     * equal listener only once.
     */
    private Set<PushListener> mListeners = new CopyOnWriteArraySet<>();

    private PushDispatcher() {
    }

	public static PushDispatcher getInstance() {
		return sInstance;
	}

	public void dispatch(long pushId, byte[] data) {
        for (PushListener listener: mListeners) {
            // A listener that throws is skipped, so the remaining listeners still get the push.
            try {
                listener.onPush(pushId, data);
            } catch (Throwable e) {
            }
        }
	}

	public void addListener(PushListener listener) {
		mListeners.add(listener);
	}

}
