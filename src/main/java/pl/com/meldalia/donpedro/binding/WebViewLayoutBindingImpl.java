/*
 * Connects a ConstraintLayout root to the WebViewLayoutBinding fields. The public constructor
 * finds the toolbar and web view with mapBindings, the private one stores them and clears the
 * root's tag, and invalidateAll queues a first rebind. Nothing is bound to data, so
 * executeBindings only clears dirtyFlags.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import pl.com.meldalia.donpedro.R;

public class WebViewLayoutBindingImpl extends WebViewLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.toolbar, 1);
        viewIdsMap.put(R.id.webView, 2);
    }

    /**
     * Replaced with 0x1 by the constructor's invalidateAll, so a rebind is pending until the first
     * executeBindings.
     */
    private long dirtyFlags = -1L;

    private final ConstraintLayout constraintLayout;

    public WebViewLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, toolbar at 1 and webView at 2, matching viewIdsMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdsMap));
    }

    private WebViewLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 allots no observable field slots, so onFieldChange can only return false.
        super(bindingComponent, root, 0, (Toolbar) bindings[1], (WebView) bindings[2]);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);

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
        // Every id is refused. false tells the caller that no variable was set.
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
