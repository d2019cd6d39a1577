package privinix.support.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to the wrapped listener only when the last accepted click is at least
 * {@link #INTERVAL_MS} ago, so a quick double tap acts once.
 */
public class ThrottleFirstClickListener implements View.OnClickListener {

    private static final long INTERVAL_MS = 500L;

    private final View.OnClickListener listener;
    private long lastClickTime;

    public ThrottleFirstClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        listener.onClick(v);
    }
}
