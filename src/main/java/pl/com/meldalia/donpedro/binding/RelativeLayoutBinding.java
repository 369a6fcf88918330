package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

public class RelativeLayoutBinding extends BaseBinding  {

    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout relativeLayout;

    private long mDirtyFlags = -1L;

    public RelativeLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // One binding slot, the root RelativeLayout, which is read back from bindings[0].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private RelativeLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is tracked and the onFieldChange override below always returns
        // false.
        super(bindingComponent, root, 0);
        this.relativeLayout = (RelativeLayout) bindings[0];
        this.relativeLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    /**
     * Marks every binding as dirty and requests a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only dirty bit this binding uses. It replaces the initial -1L.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * @return {@code true} if any binding is still dirty, {@code false} otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until executeBindings() clears the flags.
            if (mDirtyFlags != 0) {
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
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
