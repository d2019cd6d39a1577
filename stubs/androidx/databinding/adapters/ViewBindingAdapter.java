// Stands in for the AndroidX data-binding runtime: the View background setter of generated bindings.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
