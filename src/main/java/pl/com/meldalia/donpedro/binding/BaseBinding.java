/*
 * Minimal binding base with no views or variables of its own. It only forwards the component, the
 * root view and the local field count to ViewDataBinding.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.view.View;

public abstract class BaseBinding extends ViewDataBinding {

    protected BaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
