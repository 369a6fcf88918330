package pl.com.meldalia.donpedro.binding;

import android.databinding.e;
import android.util.SparseIntArray;
import android.view.View;

public class FrameLayoutBinding extends AbstractFrameLayoutBinding  {

    private static final b_2 sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;

    public FrameLayoutBinding(e bindingComponent, View root) {
        // One slot, the root FrameLayout at index 0.
        this(bindingComponent, root, a(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private FrameLayoutBinding(e bindingComponent, View root, Object[] bindings) {
        // The container has to be passed to the superclass constructor because that is where the
        // final field is assigned. Its tag is cleared only afterwards.
        super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[0]);

        this.container.setTag(null);
        a(root);
        // rebind dirty flags
        invalidateAllFlags();
    }

    /**
     * Marks every binding as dirty and requests a rebind.
     */
    public void invalidateAllFlags() {
        synchronized (this) {
            // Single dirty bit. It overwrites the -1L set by the field initializer.
            mDirtyFlags = 0x1L;
        }
        f();
    }

    /**
     * @return {@code true} if any binding is still dirty, {@code false} otherwise.
     */
    @Override
    public boolean d() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
               return true;
            }
        }
        return false;
    }

    @Override
    protected void c() {
        synchronized (this) {
            // The flags are cleared but no view is updated, because nothing here is bound.
            long dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
