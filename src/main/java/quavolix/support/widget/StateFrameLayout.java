/*
 * A frame that serves as a click listener and passes each click to the registered StateCallback
 * with itself as the clicked state; while no callback is set, clicks do nothing.
 */
package quavolix.support.widget;

import android.view.View;
import android.widget.FrameLayout;

import quavolix.common.utils.TaggedLogger;

public class StateFrameLayout extends FrameLayout implements View.OnClickListener {

    public interface StateCallback {
        void onStateClicked(StateFrameLayout state);
    }

    private static final TaggedLogger LOG = new TaggedLogger(StateFrameLayout.class).addTag("kroe");

    private StateCallback callback;

    @Override
    public void onClick(View view) {
        if (callback != null) {
            callback.onStateClicked(this);
        }
    }
    
    /**
     * Passing null removes the callback.
     */
    public void setCallback(StateCallback callback) {
        this.callback = callback;
    }

    protected StateFrameLayout() {
        super(null);
    }



}
