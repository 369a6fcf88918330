/*
 * Declares the login screen's binding: seven view references that a subclass passes up and that
 * stay fixed for the binding's life, plus a LoginViewModel slot that only setViewModel fills. It
 * holds no binding logic of its own; the subclass decides which views it reads, watches and
 * updates.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.view.View;

import pl.com.meldalia.donpedro.presentation.login.actions.LoginViewModel;

public abstract class AbstractLoginBinding extends ViewDataBinding {

    public final android.widget.LinearLayout background;

    public final android.widget.LinearLayout buttons;

    public final android.widget.RelativeLayout container;

    public final com.google.android.gms.common.SignInButton signInButton;

    public final android.widget.ImageView logo;

    public final android.widget.TextView privacyBtn;

    public final android.widget.LinearLayout title;

    /**
     * Starts null, and the subclass reads it during each rebind, so a binding with no model set
     * must still cope with null.
     */
    protected LoginViewModel viewModel;

    protected AbstractLoginBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, android.widget.LinearLayout background, android.widget.LinearLayout buttons, android.widget.RelativeLayout container, com.google.android.gms.common.SignInButton signInButton, android.widget.ImageView logo, android.widget.TextView privacyBtn, android.widget.LinearLayout title) {
        super(bindingComponent, root, localFieldCount);
        this.background = background;
        this.buttons = buttons;
        this.container = container;
        this.signInButton = signInButton;
        this.logo = logo;
        this.privacyBtn = privacyBtn;
        this.title = title;
    }

    /**
     * LoginBinding implements this by storing the model, setting its 0x2 dirty bit and requesting
     * a rebind.
     */
    public abstract void setViewModel(LoginViewModel viewModel);

}
