/*
 * Shows the empty-state text of the recent-searches list whenever the RecentSearchesViewModel's
 * observable hasResults flag is false. It also exposes the swipe-refresh layout, recycler view and
 * gray-out view for other code to drive. Setting the view model raises value 2, a change of the
 * watched boolean raises value 1 through onFieldChange, and invalidateAll sets 4. executeBindings
 * takes the flags under the lock, re-registers slot 0 on the current hasResults field and sets the
 * text's visibility.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.com.meldalia.donpedro.R;
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.RecentSearchesViewModel;
import pl.com.meldalia.donpedro.presentation.shared.ui.binding.VisibilityBindingKt;

public class LookForListBinding extends LookForListBindingBase {
	private final TextView emptyText;
	private final RelativeLayout rootLayout;
	/**
	 * -1 keeps a pass pending until the constructor's invalidateAll sets the full-rebind value 4.
	 */
	private long dirtyFlags = -1;

	public LookForListBinding(DataBindingComponent bindingComponent, View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 5, includes, viewsWithIds));
	}

	private LookForListBinding(DataBindingComponent bindingComponent, View view, Object[] as) {
		// One local field, id 0, watches hasResults. Views 2 to 4 come from the ids in
		// viewsWithIds, and 0 and 1 from binding tags.
		super(bindingComponent, view, 1, (View) as[4], (RecyclerView) as[3], (SwipeRefreshLayout) as[2]);
		rootLayout = (RelativeLayout) as[0];
		rootLayout.setTag(null);
		emptyText = (TextView) as[1];
		emptyText.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 4L;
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
			setViewModel((RecentSearchesViewModel) variable);
			return true;
		}
		return false;
	}

	@Override
	public void setViewModel(RecentSearchesViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			dirtyFlags |= 2;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0:
				return onChangeViewModelHasResults((ObservableBoolean) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModelHasResults(ObservableBoolean viewModelHasResults, int fieldId) {
		// A whole-value change of the boolean, fieldId 0, marks value 1 and returns true, so the
		// library schedules a rebind.
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 1;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		// With no view model or no hasResults field the value stays false, so the empty text is
		// shown.
		boolean viewModelHasResults = false;
		ObservableBoolean viewModelHasResults1 = null;
		RecentSearchesViewModel viewModel = this.viewModel;

		if ((dirtyFlags & 7) != 0) {
			if (viewModel != null) {
				viewModelHasResults1 = viewModel.getHasResults();
			}
			// Registering on every pass follows a replaced view model to its own flag, and
			// unregisters when that flag is null.
			updateRegistration(0, viewModelHasResults1);
			if (viewModelHasResults1 != null) {
				viewModelHasResults = viewModelHasResults1.get();
			}
		}
		if ((dirtyFlags & 7) != 0) {
			VisibilityBindingKt.setVisible(emptyText, !viewModelHasResults);
		}
	}

	private static final IncludedLayouts includes;
	private static final SparseIntArray viewsWithIds;

	static {
		includes = null;
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.swipeRefresh, 2);
		viewsWithIds.put(R.id.recyclerView, 3);
		viewsWithIds.put(R.id.grayOut, 4);
	}
}
