/*
 * Holds direct references to a screen's Toolbar and WebView. The subclass finds both views and
 * passes them to the protected constructor, and this layout binds no variables.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

public abstract class WebViewLayoutBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    public final WebView webView;

    protected WebViewLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Toolbar toolbar
        , WebView webView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.webView = webView;
    }

}
