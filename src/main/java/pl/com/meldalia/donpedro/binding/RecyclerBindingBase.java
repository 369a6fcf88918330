/*
 * Exposes the single RecyclerView of a recycler layout as a final field, and passes the binding
 * component, root view and local field count straight to ViewDataBinding.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerBindingBase extends ViewDataBinding {
	public final RecyclerView recyclerView;

	protected RecyclerBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
			RecyclerView recyclerView) {
		super(bindingComponent, root, localFieldCount);
		this.recyclerView = recyclerView;
	}
}
