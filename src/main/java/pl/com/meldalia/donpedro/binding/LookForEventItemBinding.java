package pl.com.meldalia.donpedro.binding;

import android.databinding.ViewDataBinding;
import android.databinding.e;
import android.view.View;

import pl.com.meldalia.donpedro.R;
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueItem;

/**
 * Binding for one event row, holding a ColleagueItem as its model.
 */
public abstract class LookForEventItemBinding extends ViewDataBinding {

    protected ColleagueItem viewModel;

    protected LookForEventItemBinding(e bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(ColleagueItem viewModel);

    public static LookForEventItemBinding bind(View view) {
        return bind(view, android.databinding.f.a());
    }

    public static LookForEventItemBinding bind(View view, e component) {
        // The cast throws ClassCastException if the returned binding is not a
        // LookForEventItemBinding.
        return (LookForEventItemBinding)a(component, view, R.layout.lookfor_event_item_view);
    }
}
