package pl.com.meldalia.donpedro.binding;

import android.databinding.e;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

public class RelativeLayoutBinding extends BaseBinding  {

    private static final b_2 sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds = null;
    private final RelativeLayout relativeLayout;

    private long mDirtyFlags = -1L;

    public RelativeLayoutBinding(e bindingComponent, View root) {
        // One binding slot, the root RelativeLayout, which is read back from bindings[0].
        this(bindingComponent, root, a(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private RelativeLayoutBinding(e bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is tracked and the a override below always returns
        // false.
        super(bindingComponent, root, 0);
        this.relativeLayout = (RelativeLayout) bindings[0];
        this.relativeLayout.setTag(null);
        a(root);
        // rebind dirty flags
        invalidateAllFlags();
    }

    /**
     * Marks every binding as dirty and requests a rebind.
     */
    public void invalidateAllFlags() {
        synchronized (this) {
            // 0x1 is the only dirty bit this binding uses. It replaces the initial -1L.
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
            // Stays true from construction until c() clears the flags.
            if (mDirtyFlags != 0) {
               return true;
            }
        }
        return false;
    }

    @Override
    protected void c() {
        synchronized (this) {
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
