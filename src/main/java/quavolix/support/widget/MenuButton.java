/*
 * A row holding an icon and a label. Their order and the gap between them follow the align value.
 */
package quavolix.support.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuButton extends LinearLayout {
    private int align;
    private int gap;
    private ImageView menuImageView;
    private TextView menuTextView;

    public final void setAlign(int align) {
        if (this.align != align) {
            this.align = align;
            removeAllViewsInLayout();
            // Align 0 puts the icon first, with the gap as the label's left padding; align 1 puts
            // the label first, with the gap as the icon's left padding. Any other value leaves the
            // row empty, since the children were already removed.
            switch (this.align) {
                case 0:
                    addView(menuImageView);
                    addView(menuTextView);
                    menuImageView.setPadding(0, 0, 0, 0);
                    menuTextView.setPadding(gap, 0, 0, 0);
                    break;
                case 1:
                    addView(menuTextView);
                    addView(menuImageView);
                    menuImageView.setPadding(gap, 0, 0, 0);
                    menuTextView.setPadding(0, 0, 0, 0);
                    break;
            }
        }
    }

    public ImageView getMenuImageView() {
        return menuImageView;
    }

    public TextView getMenuTextView() {
        return menuTextView;
    }

    protected MenuButton() {
        super(null);
    }
}
