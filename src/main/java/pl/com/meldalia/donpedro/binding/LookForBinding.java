/*
 * Binds the colleague look-for screen to a ColleagueLookForViewModel through seven observable
 * fields: name, statusFloor, statusMsg, statusAvailable, statusType, loadState and isMyself. Each
 * field owns one dirty bit, which its change handler sets. setViewModel sets 0x80 and
 * invalidateAll sets 0x100, and both bits appear in every mask. executeBindings snapshots and
 * clears the bits, then rereads and re-registers only the fields whose mask matches. It then
 * pushes the values to text views, the toolbar title, the logo image and the visibility of the
 * spaces, texts and progress bar. The dirty flags are shared state, guarded by the binding's own
 * lock.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import pl.com.meldalia.donpedro.R;
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueLookForViewModel;

public class LookForBinding extends AbstractLookForBinding  {

    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Resolves these ids to array slots 11 to 21; slots 0 to 10 hold views found by their binding
     * tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // 0x1-0x40: observable fields, 0x80: view model, 0x100: full rebind
    private long mDirtyFlags = -1L;
    /**
     * These views fill slots 0 and 3 to 8. The base class does not expose them, but
     * executeBindings updates them.
     */
    private final CoordinatorLayout coordinator;
    private final Space startSpace;
    private final Space endSpace;
    private final ImageView logo;
    private final TextView title;
    private final TextView subtitle;
    private final LinearLayout emptyLayout;

    static {
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 11);
        sViewsWithIds.put(R.id.avatarEndStub, 12);
        sViewsWithIds.put(R.id.indicator, 13);
        sViewsWithIds.put(R.id.phone, 14);
        sViewsWithIds.put(R.id.sms, 15);
        sViewsWithIds.put(R.id.hipchat, 16);
        sViewsWithIds.put(R.id.email, 17);
        sViewsWithIds.put(R.id.recyclerView, 18);
        sViewsWithIds.put(R.id.noEventsText, 19);
        sViewsWithIds.put(R.id.avatar, 20);
        sViewsWithIds.put(R.id.avatarImage, 21);
    }

    public LookForBinding(DataBindingComponent bindingComponent, View root) {
        // 22 slots in total: the eleven tagged views plus the eleven ids added to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private LookForBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, ids 0 to 6, one for each observable read in executeBindings():
        // subtitle, visibility, summary, state, enabled, title and icon.
        super(bindingComponent, root, 7, (android.widget.RelativeLayout) bindings[20], (android.view.View) bindings[12], (android.widget.ImageView) bindings[21], (CollapsingToolbarLayout) bindings[11], (android.widget.TextView) bindings[10], (FrameLayout) bindings[17], (android.widget.ImageView) bindings[16], (FrameLayout) bindings[13], (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[19], (android.widget.FrameLayout) bindings[14], (android.widget.ProgressBar) bindings[9], (android.support.v7.widget.RecyclerView) bindings[18], (android.widget.FrameLayout) bindings[15], (android.support.v7.widget.Toolbar) bindings[1]);
        // Each tagged view has its tag cleared here. The id-mapped views, such as avatar, phone,
        // sms and email, keep their own tags.
        this.titleText.setTag(null);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.startSpace = (Space) bindings[3];
        this.startSpace.setTag(null);
        this.endSpace = (Space) bindings[4];
        this.endSpace.setTag(null);
        this.logo = (ImageView) bindings[5];
        this.logo.setTag(null);
        this.title = (TextView) bindings[6];
        this.title.setTag(null);
        this.subtitle = (TextView) bindings[7];
        this.subtitle.setTag(null);
        this.emptyLayout = (LinearLayout) bindings[8];
        this.emptyLayout.setTag(null);
        this.phoneText.setTag(null);
        this.progressBar.setTag(null);
        this.toolbar.setTag(null);
        // Stores this binding on the root view so it can be found from the root later.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * Marks every binding as dirty and requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is the full-rebind bit. Every mask in executeBindings() includes it, so all views
            // are refreshed.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * @return {@code true} if any binding is still dirty, {@code false} otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings. It returns true again
        // whenever a handler, setViewModel or invalidateAll sets a bit.
        synchronized (this) {
            if (mDirtyFlags != 0) {
               return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 1 is the view model's id, the one setViewModel notifies.
        if (variableId == 1) {
            // A variable of any other type makes this cast throw ClassCastException.
            setViewModel((ColleagueLookForViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ColleagueLookForViewModel viewModel) {
        // The model is stored before its bit is set, so the rebind that follows reads the new
        // model.
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x80 is part of every mask in executeBindings(), so a new model rereads all seven
            // fields.
            mDirtyFlags |= 0x80L;
        }
        // Tells listeners on the binding itself about the new model; the view refresh is requested
        // separately on the next line.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId must match the id passed with the same observable in
        // executeBindings(). A mismatch would route the change to the wrong dirty bit.
        switch (localFieldId) {
            case 0 :
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onVisibilityChanged((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onSummaryChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onStateChanged((ObservableField<pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueLookForViewModel.LoadState>) object, fieldId);
            case 4 :
                return onEnabledChanged((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 6 :
                return onIconChanged((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onSubtitleChanged(ObservableField<String> ViewModelSubtitle, int fieldId) {
        switch (fieldId) {

            // A statusFloor change sets bit 0x1, which only the masks 0x1ff and 0x181 contain, so
            // only the title view's text is rewritten. Field ids other than 0 are ignored and
            // return false, so no rebind follows.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onVisibilityChanged(ObservableField<Boolean> ViewModelVisibility, int fieldId) {
        switch (fieldId) {

            // An isMyself change sets bit 0x2. Mask 0x182 picks it up and redoes the visibility of
            // both spaces and of emptyLayout.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onSummaryChanged(ObservableField<String> ViewModelSummary, int fieldId) {
        switch (fieldId) {

            // A statusMsg change sets bit 0x4. Mask 0x184 picks it up and rewrites only the
            // subtitle view's text.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onStateChanged(ObservableField<pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueLookForViewModel.LoadState> ViewModelState, int fieldId) {
        switch (fieldId) {

            // A loadState change sets bit 0x8. Mask 0x188 picks it up, recomputes loading and
            // loaded, and redoes the subtitle and progressBar visibility.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onEnabledChanged(ObservableField<Boolean> ViewModelEnabled, int fieldId) {
        switch (fieldId) {

            // A statusAvailable change sets bit 0x10. Mask 0x190 picks it up and redoes only the
            // title view's visibility.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onTitleChanged(ObservableField<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {

            // A name change sets bit 0x20. Mask 0x1a0 picks it up and rewrites titleText,
            // phoneText and the toolbar title.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onIconChanged(ObservableField<Integer> ViewModelIcon, int fieldId) {
        switch (fieldId) {

            // A statusType change sets bit 0x40. Mask 0x1c0 picks it up and resets only the logo
            // image.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a field change during this pass sets
        // a new bit and schedules another pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals default to false or null. Each read block and its apply block use the same
        // mask, so a skipped read block also skips the apply step that would use its defaults.
        boolean viewModelVisibilityGone = false;
        ColleagueLookForViewModel viewModel = this.viewModel;
        String viewModelTitle = null;
        Integer viewModelIcon = null;
        Boolean viewModelVisibility = null;
        ObservableField<String> viewModelTitle1 = null;
        ObservableField<String> viewModelSummary = null;
        boolean viewModelLoading = false;
        ColleagueLookForViewModel.LoadState viewModelState1 = null;
        ObservableField<ColleagueLookForViewModel.LoadState> viewModelState = null;
        String viewModelSummary1 = null;
        ObservableField<Boolean> viewModelEnabled1 = null;
        ObservableField<Integer> viewModelIcon1 = null;
        ObservableField<Boolean> viewModelVisibility1 = null;
        ObservableField<String> viewModelSubtitle2 = null;
        Boolean viewModelEnabled2 = null;
        boolean viewModelLoaded = false;
        String viewModelSubtitle3 = null;
        boolean viewModelSubtitleEmpty = false;

        // 0x1ff covers the seven field bits, the model bit and the full-rebind bit, so any dirty
        // state enters this block.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // For example, if only 0x1 is set, 0x1 & 0x181 is 1, so this block runs and the six
            // read blocks below it are skipped.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.statusFloor
                        viewModelSubtitle2 = viewModel.getStatusFloor();
                    }
                    // Re-registering under id 0 moves the listener onto the current model's field;
                    // with no model, the null argument unregisters the old listener.
                    updateRegistration(0, viewModelSubtitle2);


                if (viewModelSubtitle2 != null) {
                    // read viewModel.statusFloor.get()
                    viewModelSubtitle3 = viewModelSubtitle2.get();
                }


                // read viewModel.statusFloor.get() == null
                viewModelSubtitleEmpty = viewModelSubtitle3 == null;
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelSubtitleEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isMyself
                        viewModelVisibility1 = viewModel.isMyself();
                    }
                    // Id 1 here must match case 1 in onFieldChange, or isMyself changes would go
                    // to the wrong handler.
                    updateRegistration(1, viewModelVisibility1);


                // A null Boolean, or a missing model, unboxes to false through safeUnbox, which
                // makes viewModelVisibilityGone true.
                if (viewModelVisibility1 != null) {
                    // read viewModel.isMyself.get()
                    viewModelVisibility = viewModelVisibility1.get();
                }


                // read !viewModel.isMyself.get()
                viewModelVisibilityGone = !ViewDataBinding.safeUnbox(viewModelVisibility);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.statusMsg
                        viewModelSummary = viewModel.getStatusMsg();
                    }
                    // Registered as local field 2. A null message leaves viewModelSummary1 null
                    // when it reaches setText.
                    updateRegistration(2, viewModelSummary);


                if (viewModelSummary != null) {
                    // read viewModel.statusMsg.get()
                    viewModelSummary1 = viewModelSummary.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loadState
                        viewModelState = viewModel.getLoadState();
                    }
                    // Registered as local field 3, matching the onStateChanged case.
                    updateRegistration(3, viewModelState);


                // If there is no state, both comparisons are false. Loading and Loaded can never
                // both be true, and any other state leaves both false.
                if (viewModelState != null) {
                    // read viewModel.loadState.get()
                    viewModelState1 = viewModelState.get();
                }


                // read viewModel.loadState.get() == LoadState.Loading
                viewModelLoading = viewModelState1 == ColleagueLookForViewModel.LoadState.Loading;
                // read viewModel.loadState.get() == LoadState.Loaded
                viewModelLoaded = viewModelState1 == ColleagueLookForViewModel.LoadState.Loaded;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.statusAvailable
                        viewModelEnabled1 = viewModel.getStatusAvailable();
                    }
                    // Registered as local field 4. The Boolean stays boxed, so it can still be
                    // null when it reaches setVisible.
                    updateRegistration(4, viewModelEnabled1);


                    if (viewModelEnabled1 != null) {
                        // read viewModel.statusAvailable.get()
                        viewModelEnabled2 = viewModelEnabled1.get();
                    }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelTitle1 = viewModel.getName();
                    }
                    // Registered as local field 5. This single name read feeds three views below.
                    updateRegistration(5, viewModelTitle1);


                if (viewModelTitle1 != null) {
                    // read viewModel.name.get()
                    viewModelTitle = viewModelTitle1.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.statusType
                        viewModelIcon1 = viewModel.getStatusType();
                    }
                    // Registered as local field 6. The Integer stays boxed, so it can still be
                    // null when it reaches setImageRes.
                    updateRegistration(6, viewModelIcon1);


                    if (viewModelIcon1 != null) {
                        // read viewModel.statusType.get()
                        viewModelIcon = viewModelIcon1.get();
                    }
            }
        }
        // a missing subtitle is shown as an empty text
        if ((dirtyFlags & 0x181L) != 0) {
            if (viewModelSubtitleEmpty) {
                viewModelSubtitle3 = "";
            }
        } else {
            viewModelSubtitle3 = null;
        }
        // batch finished
        if ((dirtyFlags & 0x1a0L) != 0) {

                // titleText and phoneText both receive the name, and so does the toolbar title.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, viewModelTitle);
                this.toolbar.setTitle(viewModelTitle);
        }
        if ((dirtyFlags & 0x182L) != 0) {

                // startSpace and emptyLayout get the negation of isMyself, while endSpace gets the
                // raw Boolean. For example, isMyself true gives false, true and false.
                pl.com.meldalia.donpedro.presentation.shared.ui.binding.VisibilityBindingKt.setVisible(this.startSpace, viewModelVisibilityGone);
                pl.com.meldalia.donpedro.presentation.shared.ui.binding.VisibilityBindingKt.setVisible(this.endSpace, viewModelVisibility);
                pl.com.meldalia.donpedro.presentation.shared.ui.binding.VisibilityBindingKt.setVisible(this.emptyLayout, viewModelVisibilityGone);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

                pl.com.meldalia.donpedro.presentation.shared.ui.binding.ImageBindingKt.setImageRes(this.logo, viewModelIcon);
        }
        if ((dirtyFlags & 0x181L) != 0) {

                // The statusFloor value goes to the view named title, after the step above has
                // turned null into an empty string.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelSubtitle3);
        }
        if ((dirtyFlags & 0x190L) != 0) {

                // The visibility of that same title view follows statusAvailable, passed as a
                // Boolean.
                pl.com.meldalia.donpedro.presentation.shared.ui.binding.VisibilityBindingKt.setVisible(this.title, viewModelEnabled2);
        }
        if ((dirtyFlags & 0x184L) != 0) {

                // The statusMsg value goes to the view named subtitle.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, viewModelSummary1);
        }
        if ((dirtyFlags & 0x188L) != 0) {

                // For example, a Loaded state passes true for subtitle and false to setInvisible
                // for progressBar; a Loading state passes false and true.
                pl.com.meldalia.donpedro.presentation.shared.ui.binding.VisibilityBindingKt.setVisible(this.subtitle, viewModelLoaded);
                pl.com.meldalia.donpedro.presentation.shared.ui.binding.VisibilityBindingKt.setInvisible(this.progressBar, viewModelLoading);
        }
    }
}
