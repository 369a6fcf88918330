/*
 * Binds a layout whose only view is a RecyclerView found by its binding tag. There are no
 * variables or observed fields, so binding passes change nothing. invalidateAll still sets value 1
 * and executeBindings clears it, which keeps hasPendingBindings true until the first pass and
 * false afterward.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

public class RecyclerBinding extends RecyclerBindingBase {
	private long dirtyFlags = -1;

	public RecyclerBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 1, includes, viewsWithIds));
	}

	private RecyclerBinding(DataBindingComponent bindingComponent, View view, Object[] as) {
		super(bindingComponent, view, 0, (RecyclerView) as[0]);
		// Removes the layout tag that mapBindings used to find this view.
		recyclerView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return (dirtyFlags != 0);
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	private static final IncludedLayouts includes;
	private static final SparseIntArray viewsWithIds;

	static {
		includes = null;
		viewsWithIds = null;
	}
}
