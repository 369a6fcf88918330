package pl.com.meldalia.donpedro.binding;

import android.databinding.ViewDataBinding;
import android.databinding.e;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;

import pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueLookForViewModel;

/**
 * Colleague lookup screen views, assigned once from the subclass's bindings array.
 */
public abstract class AbstractLookForBinding extends ViewDataBinding {

    public final android.widget.RelativeLayout avatar;

    public final android.view.View avatarEndStub;

    public final android.widget.ImageView avatarImage;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final android.widget.TextView titleText;

    public final FrameLayout indicatorContainer;

    public final android.widget.ImageView hipchatIcon;

    public final android.widget.FrameLayout phoneContainer;

    public final android.widget.TextView phoneText;

    public final android.widget.TextView emailText;

    public final android.widget.FrameLayout smsContainer;

    public final android.widget.ProgressBar progressBar;

    public final android.support.v7.widget.RecyclerView eventsList;

    public final android.widget.FrameLayout noEventsContainer;

    public final android.support.v7.widget.Toolbar toolbar;

    protected ColleagueLookForViewModel viewModel;

    /**
     * Every parameter is positional and several share a type, so the subclass call must keep this
     * exact order. A swap still compiles.
     */
    protected AbstractLookForBinding(e bindingComponent, View root, int localFieldCount, android.widget.RelativeLayout avatar, android.view.View avatarEndStub, android.widget.ImageView avatarImage, CollapsingToolbarLayout collapsingToolbar, android.widget.TextView titleText, FrameLayout indicatorContainer, android.widget.ImageView hipchatIcon, android.widget.FrameLayout phoneContainer, android.widget.TextView phoneText, android.widget.TextView emailText, android.widget.FrameLayout smsContainer, android.widget.ProgressBar progressBar, android.support.v7.widget.RecyclerView eventsList, android.widget.FrameLayout noEventsContainer, android.support.v7.widget.Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.avatarEndStub = avatarEndStub;
        this.avatarImage = avatarImage;
        this.collapsingToolbar = collapsingToolbar;
        this.titleText = titleText;
        this.indicatorContainer = indicatorContainer;
        this.hipchatIcon = hipchatIcon;
        this.phoneContainer = phoneContainer;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.smsContainer = smsContainer;
        this.progressBar = progressBar;
        this.eventsList = eventsList;
        this.noEventsContainer = noEventsContainer;
        this.toolbar = toolbar;
    }

    /**
     * Implementations keep the model in viewModel and set its dirty bit so every observed field is
     * reread.
     */
    public abstract void setViewModel(pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueLookForViewModel viewModel);

}
