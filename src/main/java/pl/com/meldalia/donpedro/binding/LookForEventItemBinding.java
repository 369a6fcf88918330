/*
 * Abstract binding for the lookfor_event_item_view layout, holding a ColleagueItem. bind attaches
 * a binding to an already inflated view, uses the default component when none is given, and casts
 * the result to this type.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.view.View;

import pl.com.meldalia.donpedro.R;
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueItem;

public abstract class LookForEventItemBinding extends ViewDataBinding {

    /**
     * Null until a subclass's setViewModel stores an item.
     */
    protected ColleagueItem viewModel;

    protected LookForEventItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(ColleagueItem viewModel);

    public static LookForEventItemBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static LookForEventItemBinding bind(View view, DataBindingComponent component) {
        // If the view is bound to a binding of some other type, this cast throws
        // ClassCastException.
        return (LookForEventItemBinding)bind(component, view, R.layout.lookfor_event_item_view);
    }
}
