/*
 * Exposes the views of the search screen's root layout as final fields: the toolbar, its
 * background and title, the search view and its container, and the fragments container. The
 * subclass constructor fills them once from the views it mapped. There are no variables here.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.com.meldalia.donpedro.presentation.lookFor.SearchView;

public abstract class LookForBindingBase extends ViewDataBinding {
	public final FrameLayout fragmentsContainer;
	public final RelativeLayout toolbar;
	/**
	 * SearchView is the app's own view type; the subclass turns its editing off in the first
	 * binding pass.
	 */
	public final SearchView searchView;
	public final FrameLayout searchViewContainer;
	public final TextView title;
	public final View toolbarBackground;

	protected LookForBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
			FrameLayout fragmentsContainer, RelativeLayout toolbar, SearchView searchView,
			FrameLayout searchViewContainer, TextView title, View toolbarBackground) {
		super(bindingComponent, root, localFieldCount);
		this.fragmentsContainer = fragmentsContainer;
		this.toolbar = toolbar;
		this.searchView = searchView;
		this.searchViewContainer = searchViewContainer;
		this.title = title;
		this.toolbarBackground = toolbarBackground;
	}
}
