/*
 * A ListView whose focus-change callback writes the new focus state to a logger tagged with this
 * class.
 */
package quavolix.support.widget;

import android.graphics.Rect;
import android.widget.ListView;

import quavolix.common.utils.TaggedLogger;

public class SaveStateListView extends ListView {

    private static final TaggedLogger LOG = new TaggedLogger(SaveStateListView.class);

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction,
            Rect previouslyFocusedRect) {
        LOG.log("onFocusChanged " + gainFocus);
    }

    protected SaveStateListView() {
        super(null);
    }
}
