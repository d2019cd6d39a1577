/*
 * Holds the single title label of a simple title layout as a public final field, which a subclass
 * fills in through the constructor.
 */
package com.lordaren.karaokewatch.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBaseBinding2 extends ViewDataBinding {
    public final TextView titleView;
    
    protected TitleBaseBinding2(final Object bindingComponent, final View root, final int localFieldCount, final TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }
}
