/*
 * Binds the search view layout: the card at index 0 is found by binding tag, and the input,
 * placeholder and clear icon by the ids in viewsWithIds. There are no variables or observed
 * fields, so executeBindings only clears the flag that invalidateAll set. Any behaviour of the
 * search view is left to whoever holds these views.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import pl.com.meldalia.donpedro.R;

public class SearchViewBindingImpl extends SearchViewBinding {
	/**
	 * -1 means a pass is pending until invalidateAll sets the single value 1; executeBindings then
	 * resets it to 0.
	 */
	private long dirtyFlags = -1;

	public SearchViewBindingImpl(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includes, viewsWithIds));
	}

	private SearchViewBindingImpl(DataBindingComponent bindingComponent, View view, Object[] as) {
		// Index 3 comes from R.id.clear and is stored as clear.
		super(bindingComponent, view, 0, (ImageView) as[3], (EditText) as[1], (TextView) as[2], (CardView) as[0]);
		cardView.setTag(null);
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
		// This layout has no variable for any id, so every set is rejected.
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
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.input, 1);
		viewsWithIds.put(R.id.inputPlaceholder, 2);
		viewsWithIds.put(R.id.clear, 3);
	}
}
