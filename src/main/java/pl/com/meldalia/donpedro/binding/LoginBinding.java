/*
 * Binds the login layout to a LoginViewModel and switches between the sign-in button and a
 * progress bar according to the model's loading flag. Either setViewModel or a change of loading
 * sets a dirty bit and requests a rebind. executeBindings then snapshots and clears the bits,
 * re-registers the loading observable under local field 0, and hands loading and its inverse to
 * setVisible. The dirty state lives in mDirtyFlags, which is touched only while holding the
 * binding's own lock.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import pl.com.meldalia.donpedro.R;
import pl.com.meldalia.donpedro.presentation.login.actions.LoginViewModel;

public class LoginBinding extends AbstractLoginBinding  {

    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Maps view ids to array slots 3 to 8 for views that are found by id; slots 0 to 2 hold views
     * found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * These two views fill slots 0 and 2 and are kept here because the base class does not expose
     * them.
     */
    private final CoordinatorLayout coordinator;
    private final ProgressBar progressBar;

    // 0x1: enabled field, 0x2: view model, 0x4: full rebind
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.background, 4);
        sViewsWithIds.put(R.id.logo, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.buttons, 7);
        sViewsWithIds.put(R.id.privacyBtn, 8);
    }

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots in total: the three tagged views plus the six ids added to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because only viewModel.loading is observed, under local field id 0.
        super(bindingComponent, root, 1, (android.widget.LinearLayout) bindings[4], (android.widget.LinearLayout) bindings[7], (android.widget.RelativeLayout) bindings[3], (com.google.android.gms.common.SignInButton) bindings[1], (android.widget.ImageView) bindings[5], (android.widget.TextView) bindings[8], (android.widget.LinearLayout) bindings[6]);
        // Only the tagged views in slots 0, 1 and 2 have their tags cleared; the views found by id
        // keep their own tags.
        this.signInButton.setTag(null);
        this.coordinator = (CoordinatorLayout) bindings[0];
        this.coordinator.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * Marks every binding as dirty and requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit. Any of 0x1, 0x2 or 0x4 makes executeBindings() reread and
            // reapply everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * @return {@code true} if any binding is still dirty, {@code false} otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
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
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        // The model is stored before its dirty bit is set, so the rebind requested below reads the
        // new model.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on the binding object itself; this is separate from the view refresh
        // that requestRebind schedules.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field id 0 is the loading field that executeBindings() passes to
                // updateRegistration(0, ...).
                return onEnabledChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onEnabledChanged(ObservableBoolean ViewModelEnabled, int fieldId) {
        switch (fieldId) {

            // Field id 0 is the id ObservableBoolean.set sends for any change. Other ids leave the
            // flags untouched and return false, so no rebind follows them.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a loading change that arrives during
        // this pass sets a fresh bit and gets its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEnabledInverse = false;
        boolean viewModelEnabled = false;
        LoginViewModel viewModel = this.viewModel;
        ObservableBoolean viewModelEnabled1 = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelEnabled1 = viewModel.getLoading();
                }
                // Registering again on every pass lets the listener follow a swapped model onto
                // its loading field; with no model, the null argument unregisters the old
                // listener.
                updateRegistration(0, viewModelEnabled1);


                // With no model or no loading field, viewModelEnabled stays false. setVisible then
                // receives true for signInButton and false for progressBar.
                if (viewModelEnabled1 != null) {
                    // read viewModel.loading.get()
                    viewModelEnabled = viewModelEnabled1.get();
                }


                // read !viewModel.loading.get()
                viewModelEnabledInverse = !viewModelEnabled;
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

                // For example, loading true passes false for signInButton and true for
                // progressBar. The two views always receive opposite values.
                pl.com.meldalia.donpedro.presentation.shared.ui.binding.VisibilityBindingKt.setVisible(this.signInButton, viewModelEnabledInverse);
                pl.com.meldalia.donpedro.presentation.shared.ui.binding.VisibilityBindingKt.setVisible(this.progressBar, viewModelEnabled);
        }
    }
}
