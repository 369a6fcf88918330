/*
 * Fills one list row from a RecentColleagueItem, read with plain getters rather than observable
 * fields. setViewModel sets dirty bit 0x1 and invalidateAll sets bit 0x2. When either bit is set,
 * executeBindings takes and clears the flags under the lock, then reads all six values and writes
 * every view in one pass. Some of the row's views are stored by the ResultBinding superclass, and
 * the rest are kept in fields here.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.com.meldalia.donpedro.R;
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.RecentColleagueItem;
import pl.com.meldalia.donpedro.presentation.shared.ui.binding.ImageBindingKt;
import pl.com.meldalia.donpedro.presentation.shared.ui.binding.VisibilityBindingKt;

/**
 * Binds one RecentColleagueItem to a list item. No observable fields are registered, so only
 * setViewModel and invalidateAll schedule a rebind.
 */
public class ResultBindingImpl extends ResultBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots 7 to 10 are found by id. Slots 0 to 6 are tagged views whose tags the constructor
     * clears.
     */
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.changeIndicator, 7);
        viewIdsMap.put(R.id.avatar, 8);
        viewIdsMap.put(R.id.avatarImage, 9);
        viewIdsMap.put(R.id.content, 10);
    }

    /**
     * Starts as -1 until the constructor's invalidateAll replaces it with 0x2. Bits 0x4 and 0x8
     * occur only in executeBindings' local copy.
     */
    private long dirtyFlags = -1L;

    private final ImageView statusIcon;

    private final TextView titleText;

    private final TextView subtitleText;

    private final TextView priceText;

    private final TextView countText;

    public ResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 slots: 0 to 6 are tagged and 7 to 10 are mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIdsMap));
    }

    private ResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 allots no observable field slots, which is why onFieldChange can return only
        // false. The superclass receives the views from slots 8, 9, 7, 0, 10 and 1, in its
        // constructor's order.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[8], (ImageView) bindings[9], (FrameLayout) bindings[7], (FrameLayout) bindings[0], (LinearLayout) bindings[10], (FrameLayout) bindings[1]);
        // actionContainer and badge are superclass fields, so super must store them before their
        // tags can be cleared here.
        this.actionContainer.setTag(null);
        this.badge.setTag(null);
        this.statusIcon = (ImageView) bindings[2];
        this.statusIcon.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.priceText = (TextView) bindings[5];
        this.priceText.setTag(null);
        this.countText = (TextView) bindings[6];
        this.countText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 falls inside the 0x3 mask, so the next pass redraws the whole row even when
            // the item has not changed.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 1 is the view model's id, the one setViewModel notifies.
        if (variableId == 1) {
            setViewModel((RecentColleagueItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(RecentColleagueItem viewModel) {
        // Any new item, or null, redraws the entire row, because 0x1 is in the 0x3 mask.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        RecentColleagueItem viewModel = this.viewModel;
        boolean viewModelTitleIconEmpty = false;
        Integer viewModelIcon = null;
        String viewModelTitle = null;
        String viewModelSubtitle = null;
        boolean viewModelLabelVisible = false;
        String viewModelPrice = null;
        boolean viewModelValidity = false;

        // All six getters are read together. With a null viewModel, each value keeps its default:
        // null for the strings and the Integer, false for the booleans.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.floor
                viewModelTitle = viewModel.getFloor();
                // read viewModel.statusMsg
                viewModelSubtitle = viewModel.getStatusMsg();
                // read viewModel.hasDetails
                viewModelLabelVisible = viewModel.getHasDetails();
                // read viewModel.badgeShown
                viewModelValidity = viewModel.getBadgeShown();
                // read viewModel.badgeRes
                viewModelIcon = viewModel.getBadgeRes();
                // read viewModel.name
                viewModelPrice = viewModel.getName();
            }


            // A null floor is shown as an empty string. The 0x8 or 0x4 bit in the local flags
            // records which case applied.
            viewModelTitleIconEmpty = viewModelTitle == null;
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelTitleIconEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        String viewModelTitleIconTitle = null;
        boolean viewModelHasAdditionalView = false;
        if ((dirtyFlags & 0x3L) != 0) {
            viewModelTitleIconTitle = viewModelTitleIconEmpty ? "" : viewModelTitle;

            // countText is shown exactly when badge and priceText are not. Example: hasDetails
            // true gives badge and priceText true and countText false; a null viewModel gives the
            // reverse.
            viewModelHasAdditionalView = !viewModelLabelVisible;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            VisibilityBindingKt.setVisible(this.badge, viewModelLabelVisible);
            ImageBindingKt.setImageRes(this.statusIcon, viewModelIcon);
            // titleText takes its text from floor but its visibility from badgeShown. subtitleText
            // shows name, and priceText shows statusMsg.
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleIconTitle);
            VisibilityBindingKt.setVisible(this.titleText, viewModelValidity);
            TextViewBindingAdapter.setText(this.subtitleText, viewModelPrice);
            TextViewBindingAdapter.setText(this.priceText, viewModelSubtitle);
            VisibilityBindingKt.setVisible(this.priceText, viewModelLabelVisible);
            VisibilityBindingKt.setVisible(this.countText, viewModelHasAdditionalView);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field was ever registered, so every call returns false and never causes a rebind.
        return false;
    }

}
