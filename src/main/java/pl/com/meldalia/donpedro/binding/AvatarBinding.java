/*
 * Binds a SuggestionItem's name into the name text of a layout whose views mapBindings finds from
 * binding tags and from the ids listed in viewsWithIds. setViewModel stores the item, ORs value 1
 * into dirtyFlags and requests a rebind. executeBindings later takes and clears the flags under
 * the object's lock, then writes the name when value 1 or the full-rebind value 2 is set. No
 * observable fields are watched, so a later change inside the item only shows once the item is set
 * again or invalidateAll runs.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.com.meldalia.donpedro.R;
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.SuggestionItem;

public class AvatarBinding extends AvatarBindingBase {
	private final TextView nameText;
	/**
	 * Starting at -1 sets every bit, so hasPendingBindings is true until the constructor's
	 * invalidateAll narrows the flags to 2.
	 */
	private long dirtyFlags = -1;

	public AvatarBinding(DataBindingComponent bindingComponent, View view) {
		// Four view slots: indices 0 and 1 come from binding tags, 2 and 3 from the ids in
		// viewsWithIds.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 4, includes, viewsWithIds));
	}

	private AvatarBinding(DataBindingComponent bindingComponent, View view, Object[] as) {
		// The field root gets index 0, which is found by binding tag, and the field avatar gets
		// index 2, which is R.id.avatar.
		super(bindingComponent, view, 0, (RelativeLayout) as[0], (ImageView) as[3], (RelativeLayout) as[2]);
		root.setTag(null);
		nameText = (TextView) as[1];
		nameText.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 2L;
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
		// 1 is the view model's id, the one setViewModel notifies.
		if (variableId == 1) {
			setViewModel((SuggestionItem) variable);
			return true;
		}
		return false;
	}

	@Override
	public void setViewModel(SuggestionItem viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 1;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			// Copying and zeroing the flags under the lock means a setViewModel that races with
			// this pass marks a fresh rebind instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		SuggestionItem viewModel = this.viewModel;

		String viewModelName = null;
		// Mask 3 covers the view model value 1 and the full-rebind value 2. With a null item, null
		// is passed to the text adapter.
		if ((dirtyFlags & 3) != 0) {
			if (viewModel != null) {
				viewModelName = viewModel.getName();
			}
		}
		if ((dirtyFlags & 3) != 0) {
			TextViewBindingAdapter.setText(nameText, viewModelName);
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
		viewsWithIds.put(R.id.avatar, 2);
		viewsWithIds.put(R.id.avatarImage, 3);
	}
}
