/*
 * Declares the views of a phone login screen and the UserProfilePresenter they show. The subclass
 * finds the twelve views, passes them to the protected constructor in a fixed order and implements
 * setViewModel. setViewModel stores the presenter in viewModel and schedules a rebind that pushes
 * the presenter's values into some of these views. Callers reach the views through the public
 * final fields.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.com.meldalia.donpedro.presentation.profile.UserProfilePresenter;

public abstract class PhoneLoginLayoutBinding extends ViewDataBinding {

    public final FrameLayout indicator;

    public final TextView logoutButton;

    public final TextView newVersion;

    public final FrameLayout phoneEditHitbox;

    public final TextInputEditText phoneEditText;

    public final ImageView phoneIcon;

    public final TextInputLayout phoneInput;

    public final RelativeLayout phoneInputContainer;

    public final TextView privacyBtn;

    public final ImageView logoImage;

    public final TextView subtitleLabel;

    public final TextView versionLabel;

    /**
     * Read by the subclass at the start of every rebind. Null is allowed: every bound view then
     * receives a null value, except titleText, which gets an empty string.
     */
    protected UserProfilePresenter viewModel;

    protected PhoneLoginLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout indicator
        , TextView logoutButton
        , TextView newVersion
        , FrameLayout phoneEditHitbox
        , TextInputEditText phoneEditText
        , ImageView phoneIcon
        , TextInputLayout phoneInput
        , RelativeLayout phoneInputContainer
        , TextView privacyBtn
        , ImageView logoImage
        , TextView subtitleLabel
        , TextView versionLabel
    ) {
        super(bindingComponent, root, localFieldCount);
        this.indicator = indicator;
        this.logoutButton = logoutButton;
        this.newVersion = newVersion;
        this.phoneEditHitbox = phoneEditHitbox;
        this.phoneEditText = phoneEditText;
        this.phoneIcon = phoneIcon;
        this.phoneInput = phoneInput;
        this.phoneInputContainer = phoneInputContainer;
        this.privacyBtn = privacyBtn;
        this.logoImage = logoImage;
        this.subtitleLabel = subtitleLabel;
        this.versionLabel = versionLabel;
    }

    /**
     * The subclass stores the presenter, sets a dirty bit that every update step tests, and
     * requests a rebind. As a result, every bound view is refreshed from the new presenter.
     */
    public abstract void setViewModel(UserProfilePresenter viewModel);

}
