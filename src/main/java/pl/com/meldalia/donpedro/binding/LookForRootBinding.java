/*
 * Binds the search screen's root layout, which has no variables or observed fields. Its only work
 * is turning off editing on the search view in the first binding pass. The constructor maps six
 * views, hands them to the base class and calls invalidateAll, which sets value 1. executeBindings
 * clears the flags and calls setEditable(false) only while that value is set, so later passes
 * leave the search view as callers set it.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.com.meldalia.donpedro.R;

public class LookForRootBinding extends LookForBindingBase {
	private long dirtyFlags = -1;

	public LookForRootBinding(DataBindingComponent bindingComponent, View view) {
		// Indices 0 and 1 (toolbar and search view) come from binding tags; 2 to 5 come from
		// viewsWithIds.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 6, includes, viewsWithIds));
	}

	private LookForRootBinding(DataBindingComponent bindingComponent, View view, Object[] as) {
		super(bindingComponent, view, 0, (FrameLayout) as[5], (RelativeLayout) as[0],
				(pl.com.meldalia.donpedro.presentation.lookFor.SearchView) as[1], (FrameLayout) as[4], (TextView) as[3],
				(View) as[2]);
		toolbar.setTag(null);
		searchView.setTag(null);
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
		// Returning false reports that this layout has no variable for any id.
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		if ((dirtyFlags & 1L) != 0) {
			searchView.setEditable(false);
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
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.toolbarBackground, 2);
		viewsWithIds.put(R.id.title, 3);
		viewsWithIds.put(R.id.searchViewContainer, 4);
		viewsWithIds.put(R.id.fragmentsContainer, 5);
	}
}
