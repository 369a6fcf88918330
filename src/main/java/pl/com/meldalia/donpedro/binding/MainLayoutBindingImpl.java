/*
 * Connects a CoordinatorLayout root to the MainLayoutBinding view fields. The public constructor
 * finds the views once through mapBindings, the private one stores them and clears the root's tag,
 * and invalidateAll then queues a first rebind. No variables or observable fields are bound, so a
 * rebind only clears dirtyFlags. What remains is holding the view references and reporting through
 * hasPendingBindings whether a rebind is still queued.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import pl.com.meldalia.donpedro.R;

public class MainLayoutBindingImpl extends MainLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each view id to its slot in the array mapBindings returns. Slot 0, the root, is not in
     * the map and is found through its tag instead.
     */
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.container, 1);
        viewIdsMap.put(R.id.navigation, 2);
        viewIdsMap.put(R.id.overlappingContainer, 3);
    }

    /**
     * Starts as -1, but the constructor's invalidateAll replaces it with 0x1, so
     * hasPendingBindings stays true until the first executeBindings zeroes it.
     */
    private long dirtyFlags = -1L;

    private final CoordinatorLayout coordinatorLayout;

    public MainLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 is the array size: the root in slot 0 plus the three views mapped by id in slots 1
        // to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIdsMap));
    }

    private MainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1], (BottomNavigationView) bindings[2], (FrameLayout) bindings[3]);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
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

}
