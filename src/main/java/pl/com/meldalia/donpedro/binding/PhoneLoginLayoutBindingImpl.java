/*
 * Keeps the phone login views in step with seven ObservableFields of a UserProfilePresenter. Each
 * field has a registration slot from 0 to 6 and a dirty bit from 0x1 to 0x40; setViewModel sets
 * 0x80 and invalidateAll sets 0x100. A change to a field reaches onFieldChange, which sets only
 * that field's bit and returns true so a rebind is scheduled. executeBindings then takes the
 * flags, re-reads and re-registers only the dirty fields, and pushes their values to the matching
 * views. Methods read and write dirtyFlags only while holding the lock on this binding.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.com.meldalia.donpedro.R;
import pl.com.meldalia.donpedro.presentation.profile.UserProfilePresenter;
import pl.com.meldalia.donpedro.presentation.shared.ui.binding.ImageBindingKt;
import pl.com.meldalia.donpedro.presentation.shared.ui.binding.VisibilityBindingKt;

public class PhoneLoginLayoutBindingImpl extends PhoneLoginLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots 7 to 15 are the views found by id. Slots 0 to 6 are found through their binding tags,
     * which the constructor then clears with setTag(null).
     */
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.indicator, 7);
        viewIdsMap.put(R.id.phoneInputContainer, 8);
        viewIdsMap.put(R.id.phoneIcon, 9);
        viewIdsMap.put(R.id.phoneInput, 10);
        viewIdsMap.put(R.id.phoneEditHitbox, 11);
        viewIdsMap.put(R.id.logoutButton, 12);
        viewIdsMap.put(R.id.privacyBtn, 13);
        viewIdsMap.put(R.id.versionLabel, 14);
        viewIdsMap.put(R.id.newVersion, 15);
    }

    /**
     * The -1 start is replaced with 0x100 by the constructor's invalidateAll. Bits 0x200 and 0x400
     * occur only in executeBindings' local copy, never in this field.
     */
    private long dirtyFlags = -1L;

    private final RelativeLayout root;

    private final ImageView avatarImage;

    private final TextView titleText;

    private final TextView errorText;

    public PhoneLoginLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 slots in all: the root, six tagged views and nine views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewIdsMap));
    }

    private PhoneLoginLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable field slots that updateRegistration and onFieldChange
        // use. Each constructor argument picks its view by slot index, so for slots 7 to 15 the
        // indexes here must match viewIdsMap.
        super(bindingComponent, root, 7, (FrameLayout) bindings[7], (TextView) bindings[12], (TextView) bindings[15], (FrameLayout) bindings[11], (TextInputEditText) bindings[6], (ImageView) bindings[9], (TextInputLayout) bindings[10], (RelativeLayout) bindings[8], (TextView) bindings[13], (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[14]);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.avatarImage = (ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.errorText = (TextView) bindings[5];
        this.errorText.setTag(null);
        // These three views live in superclass fields, so their tags can only be cleared after
        // super has stored them.
        this.phoneEditText.setTag(null);
        this.logoImage.setTag(null);
        this.subtitleLabel.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is part of every mask tested in executeBindings, so the next pass re-reads and
            // re-registers all seven fields and updates every bound view.
            this.dirtyFlags = 0x100L;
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
            setViewModel((UserProfilePresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(UserProfilePresenter viewModel) {
        // 0x80 is also in every mask. The next pass therefore reads all seven fields from the new
        // presenter, and updateRegistration moves each slot's listener from the old fields to the
        // new ones.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration. Each cast
        // matches the field type registered in that slot. Any other id returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelError((ObservableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelEnabled((ObservableField<Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelIcon((ObservableField<Integer>) object, fieldId);
            case 5:
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 6:
                return onChangeViewModelVersion((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0, statusFloor: bit 0x1 selects only the 0x181 blocks, which re-read that field and
     * reset titleText's text. fieldId 0 is the whole-object change an ObservableField reports when
     * set; any other id returns false, so no rebind is scheduled.
     */
    private boolean onChangeViewModelPhone(ObservableField<String> viewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 appears only in the 0x182 masks, so a fullName change re-reads that field and resets
     * subtitleLabel alone.
     */
    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 selects the 0x184 blocks: statusMsg is re-read and only errorText is updated.
     */
    private boolean onChangeViewModelError(ObservableField<String> viewModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 selects the 0x188 blocks, which re-read online and set only titleText's visibility,
     * leaving its text alone.
     */
    private boolean onChangeViewModelEnabled(ObservableField<Boolean> viewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 selects the 0x190 blocks: statusCode is re-read and passed to setImageRes for
     * avatarImage.
     */
    private boolean onChangeViewModelIcon(ObservableField<Integer> viewModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 selects the 0x1a0 blocks: avatarUrl is re-read and passed to setImageUrl for
     * logoImage.
     */
    private boolean onChangeViewModelSubtitle(ObservableField<String> viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 selects the 0x1c0 blocks: phoneNumber is re-read and set as phoneEditText's text.
     */
    private boolean onChangeViewModelVersion(ObservableField<String> viewModelVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and zeroed in one locked step. A change that arrives during this
        // pass then sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        UserProfilePresenter viewModel = this.viewModel;
        String viewModelVersion = null;
        String viewModelPhone = null;
        String viewModelTitle = null;
        ObservableField<String> viewModelPhone1 = null;
        String viewModelPhoneEmptyViewModelPhoneGet = null;
        String viewModelError = null;
        ObservableField<String> viewModelVersion1 = null;
        Boolean viewModelEnabled = null;
        Integer viewModelIcon = null;
        String viewModelSubtitle = null;
        ObservableField<String> viewModelTitle1 = null;
        ObservableField<String> viewModelSubtitle1 = null;
        ObservableField<Boolean> viewModelEnabled1 = null;
        ObservableField<String> viewModelError1 = null;
        ObservableField<Integer> viewModelIcon1 = null;
        boolean viewModelPhoneEmpty = false;

        // 0x1ff covers all nine stored bits. The reads inside this block and the view writes after
        // it are gated by the same per-field masks. Example: dirtyFlags 0x4 passes 0x1ff and 0x184
        // only, so only statusMsg is read and only errorText is set.
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    // read viewModel.statusFloor
                    viewModelPhone1 = viewModel.getStatusFloor();
                }
                // Registering in slot 0 makes later statusFloor changes come back through
                // onFieldChange with localFieldId 0. With a null viewModel, null is registered.
                updateRegistration(0, viewModelPhone1);


                if (viewModelPhone1 != null) {
                    // read viewModel.statusFloor.get()
                    viewModelPhone = viewModelPhone1.get();
                }
                // The value counts as missing when viewModel, the field or its content is null.
                viewModelPhoneEmpty = viewModelPhone == null;
                // 0x400 marks a null value and 0x200 a present one. Both are set only in the local
                // copy and never written back.
                if ((dirtyFlags & 0x181L) != 0) {
                    if (viewModelPhoneEmpty) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fullName
                    viewModelTitle1 = viewModel.getFullName();
                }
                updateRegistration(1, viewModelTitle1);


                if (viewModelTitle1 != null) {
                    // read viewModel.fullName.get()
                    viewModelTitle = viewModelTitle1.get();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                if (viewModel != null) {
                    // read viewModel.statusMsg
                    viewModelError1 = viewModel.getStatusMsg();
                }
                updateRegistration(2, viewModelError1);


                if (viewModelError1 != null) {
                    // read viewModel.statusMsg.get()
                    viewModelError = viewModelError1.get();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                if (viewModel != null) {
                    // read viewModel.online
                    viewModelEnabled1 = viewModel.getOnline();
                }
                updateRegistration(3, viewModelEnabled1);


                if (viewModelEnabled1 != null) {
                    // read viewModel.online.get()
                    viewModelEnabled = viewModelEnabled1.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    // read viewModel.statusCode
                    viewModelIcon1 = viewModel.getStatusCode();
                }
                updateRegistration(4, viewModelIcon1);


                if (viewModelIcon1 != null) {
                    // read viewModel.statusCode.get()
                    viewModelIcon = viewModelIcon1.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.avatarUrl
                    viewModelSubtitle1 = viewModel.getAvatarUrl();
                }
                updateRegistration(5, viewModelSubtitle1);


                if (viewModelSubtitle1 != null) {
                    // read viewModel.avatarUrl.get()
                    viewModelSubtitle = viewModelSubtitle1.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.phoneNumber
                    viewModelVersion1 = viewModel.getPhoneNumber();
                }
                updateRegistration(6, viewModelVersion1);


                if (viewModelVersion1 != null) {
                    // read viewModel.phoneNumber.get()
                    viewModelVersion = viewModelVersion1.get();
                }
            }
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // Example: statusFloor holding null gives "" for titleText, and statusFloor holding
            // "3" gives "3".
            viewModelPhoneEmptyViewModelPhoneGet = viewModelPhoneEmpty ? "" : viewModelPhone;
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // avatarImage takes a resource id from statusCode, passed through even when it is
            // null.
            ImageBindingKt.setImageRes(this.avatarImage, viewModelIcon);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // titleText gets its text from statusFloor and its visibility from online under
            // separate masks, so either one can change without touching the other.
            TextViewBindingAdapter.setText(this.titleText, viewModelPhoneEmptyViewModelPhoneGet);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            VisibilityBindingKt.setVisible(this.titleText, viewModelEnabled);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // errorText receives null when there is no viewModel or statusMsg holds null.
            TextViewBindingAdapter.setText(this.errorText, viewModelError);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            // Only the field-to-view direction is set here. Nothing in this class copies typed
            // text back into phoneNumber.
            TextViewBindingAdapter.setText(this.phoneEditText, viewModelVersion);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // logoImage is loaded by URL from avatarUrl, unlike avatarImage, which takes a
            // resource id.
            ImageBindingKt.setImageUrl(this.logoImage, viewModelSubtitle);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            // subtitleLabel shows fullName.
            TextViewBindingAdapter.setText(this.subtitleLabel, viewModelTitle);
        }
    }

}
