/*
 * Holds direct references to the three views of a layout with a bottom navigation bar: two
 * FrameLayout containers and the BottomNavigationView. The subclass finds the views and passes
 * them to the protected constructor, and this layout declares no view model.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.FrameLayout;

public abstract class MainLayoutBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final BottomNavigationView navigation;

    public final FrameLayout overlappingContainer;

    protected MainLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout container
        , BottomNavigationView navigation
        , FrameLayout overlappingContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.navigation = navigation;
        this.overlappingContainer = overlappingContainer;
    }

}
