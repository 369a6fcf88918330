/*
 * Exposes the gray-out view, recycler view and swipe-refresh layout of the recent-searches list,
 * and keeps the RecentSearchesViewModel the subclass stores in setViewModel. There is no getter,
 * so only subclasses and this package can read the model.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import pl.com.meldalia.donpedro.presentation.lookFor.colleague.RecentSearchesViewModel;

public abstract class LookForListBindingBase extends ViewDataBinding {
	public final View grayOut;
	public final RecyclerView recyclerView;
	public final SwipeRefreshLayout swipeRefresh;
	protected RecentSearchesViewModel viewModel;

	protected LookForListBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount, View grayOut,
			RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh) {
		super(bindingComponent, root, localFieldCount);
		this.grayOut = grayOut;
		this.recyclerView = recyclerView;
		this.swipeRefresh = swipeRefresh;
	}

	public abstract void setViewModel(RecentSearchesViewModel viewModel);
}
