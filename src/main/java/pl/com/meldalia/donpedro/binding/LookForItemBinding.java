/*
 * Renders a ColleagueItem row: from and to times, a location line, a status or busy label, and the
 * visibility of several containers, plus a divider that follows the item's observable ongoing
 * flag. setViewModel and onFieldChange only set dirtyFlags bits; setViewModel also requests a
 * rebind. executeBindings takes and clears those bits under the lock and re-registers local field
 * 0 on the item's current ongoing field, so later changes arrive through onFieldChange. It then
 * updates only the views whose inputs changed. Item fields other than ongoing are re-read only
 * when the item is set or everything is invalidated.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.com.meldalia.donpedro.R;
import pl.com.meldalia.donpedro.domain.model.calendar.FromTo;
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueItem;
import pl.com.meldalia.donpedro.presentation.shared.ui.binding.VisibilityBindingKt;

public class LookForItemBinding extends LookForEventItemBinding {
	private final RelativeLayout root;
	private final View divider;
	private final TextView busyText;
	private final LinearLayout busyContainer;
	private final TextView toText;
	private final TextView fromText;
	private final FrameLayout statusContainer;
	private final LinearLayout detailsContainer;
	private final TextView nameText;
	private final TextView subtitleText;
	private final TextView priceText;
	/**
	 * -1 keeps every bit pending until the constructor's invalidateAll replaces it with the
	 * full-rebind value 4.
	 */
	private long dirtyFlags = -1;

	public LookForItemBinding(DataBindingComponent bindingComponent, View view) {
		// All eleven view slots are found by binding tags, since viewsWithIds is null.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 11, includes, viewsWithIds));
	}

	private LookForItemBinding(DataBindingComponent bindingComponent, View view, Object[] as) {
		// One local field is reserved: slot 0 watches the item's ongoing field.
		super(bindingComponent, view, 1);
		root = (RelativeLayout) as[0];
		root.setTag(null);
		busyContainer = (LinearLayout) as[1];
		busyContainer.setTag(null);
		divider = (View) as[10];
		divider.setTag(null);
		fromText = (TextView) as[2];
		fromText.setTag(null);
		toText = (TextView) as[3];
		toText.setTag(null);
		statusContainer = (FrameLayout) as[4];
		statusContainer.setTag(null);
		nameText = (TextView) as[5];
		nameText.setTag(null);
		subtitleText = (TextView) as[6];
		subtitleText.setTag(null);
		detailsContainer = (LinearLayout) as[7];
		detailsContainer.setTag(null);
		priceText = (TextView) as[8];
		priceText.setTag(null);
		busyText = (TextView) as[9];
		busyText.setTag(null);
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
			setViewModel((ColleagueItem) variable);
			return true;
		}
		return false;
	}

	@Override
	public void setViewModel(ColleagueItem viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			// Value 2 marks the item itself as replaced. Because mask 7 includes this bit, the
			// ongoing field is re-read in the same pass.
			dirtyFlags |= 2;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only slot 0 is ever registered, so any other id reports no change.
		switch (localFieldId) {
			case 0:
				return onChangeViewModelBusy((ObservableField<Boolean>) object, fieldId);
		}
		return false;
	}

	private boolean onChangeViewModelBusy(ObservableField<Boolean> viewModelBusy, int fieldId) {
		// fieldId 0 is the whole-value change that ObservableField.set reports. Returning true
		// makes ViewDataBinding schedule a rebind.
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
		ColleagueItem viewModel = this.viewModel;

		String status = null;
		boolean notRegular = false;
		boolean fromMissing = false;
		boolean hasTo = false;
		boolean toMissing = false;
		boolean hasDescription = false;
		boolean statusMissing = false;
		Boolean viewModelBusy = null;
		String description = null;
		boolean hasFrom = false;
		String from = null;
		boolean regular = false;
		String to = null;

		// bit 0: busy field changed, bit 1: view model set, bit 2: full rebind
		if ((dirtyFlags & 7) != 0) {
			ObservableField<Boolean> busyField = null;
			if (viewModel != null) {
				busyField = viewModel.getOngoing();
			}
			// Registering on every pass moves the listener to the new item's field, or drops it
			// when the item or field is null, so an old item's field stops triggering rebinds.
			updateRegistration(0, busyField);
			if (busyField != null) {
				viewModelBusy = busyField.get();
			}
			// Mask 6 means the item was set or a full rebind was asked. A change of ongoing alone
			// skips these reads and leaves every text view below untouched.
			if ((dirtyFlags & 6) != 0) {
				FromTo.DayType dayType = null;
				if (viewModel != null) {
					dayType = viewModel.getType();
					from = viewModel.getStart();
					to = viewModel.getEnd();
					description = viewModel.getLocation();
					status = viewModel.getName();
				}

				// A null item gives a null dayType, which counts as not Regular: the status
				// container is shown and the busy container hidden.
				notRegular = dayType != FromTo.DayType.Regular;
				regular = dayType == FromTo.DayType.Regular;
				hasFrom = from != null;
				fromMissing = from == null;
				hasTo = to != null;
				toMissing = to == null;
				hasDescription = description != null;
				statusMissing = status == null;

				if ((dirtyFlags & 6) != 0) {
					if (fromMissing) {
						dirtyFlags |= 256;
					} else {
						dirtyFlags |= 128;
					}
				}
				if ((dirtyFlags & 6) != 0) {
					if (toMissing) {
						dirtyFlags |= 64;
					} else {
						dirtyFlags |= 32;
					}
				}
				if ((dirtyFlags & 6) != 0) {
					if (statusMissing) {
						dirtyFlags |= 16;
					} else {
						dirtyFlags |= 8;
					}
				}
			}
		}

		String toLabel = null;
		String fromLabel = null;
		String statusLabel = null;
		if ((dirtyFlags & 6) != 0) {
			// A null name falls back to the busy string resource; a present name is shown as is.
			statusLabel = statusMissing ? busyText.getResources().getString(R.string.busy) : status;
			// A missing time is formatted as an empty string inside the from/to templates. Those
			// views are also hidden below through hasFrom and hasTo.
			String toValue = toMissing ? "" : to;
			String fromValue = fromMissing ? "" : from;
			toLabel = subtitleText.getResources().getString(R.string.to, toValue);
			fromLabel = nameText.getResources().getString(R.string.from, fromValue);
		}

		if ((dirtyFlags & 6) != 0) {
			// regular and notRegular are complements, so exactly one of busyContainer and
			// statusContainer is visible.
			VisibilityBindingKt.setVisible(busyContainer, regular);
			TextViewBindingAdapter.setText(fromText, from);
			TextViewBindingAdapter.setText(toText, to);
			VisibilityBindingKt.setVisible(statusContainer, notRegular);
			TextViewBindingAdapter.setText(nameText, fromLabel);
			VisibilityBindingKt.setVisible(nameText, hasFrom);
			TextViewBindingAdapter.setText(subtitleText, toLabel);
			VisibilityBindingKt.setVisible(subtitleText, hasTo);
			VisibilityBindingKt.setVisible(detailsContainer, hasDescription);
			TextViewBindingAdapter.setText(priceText, description);
			TextViewBindingAdapter.setText(busyText, statusLabel);
		}
		if ((dirtyFlags & 7) != 0) {
			// viewModelBusy stays null when the item or its ongoing field is null.
			VisibilityBindingKt.setVisible(divider, viewModelBusy);
		}
	}

	private static final IncludedLayouts includes;
	private static final SparseIntArray viewsWithIds;

	static {
		includes = null;
		viewsWithIds = null;
	}
}
