/*
 * Base binding for a layout whose single exposed view is a FrameLayout. The subclass passes that
 * view in, and it stays in the public final container field.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.view.View;

public abstract class AbstractFrameLayoutBinding extends ViewDataBinding {

    public final android.widget.FrameLayout container;

    protected AbstractFrameLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, android.widget.FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

}
