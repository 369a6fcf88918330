/*
 * Holds the view references and the ColleagueLookForViewModel slot for the colleague look-for
 * screen, as the abstract base that LookForBinding fills in. The constructor only stores the
 * fifteen views the subclass passes. That subclass decides which array slot each view comes from
 * and which views the model refreshes.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;

import pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueLookForViewModel;

public abstract class AbstractLookForBinding extends ViewDataBinding {

    public final android.widget.RelativeLayout avatar;

    public final android.view.View avatarEndStub;

    public final android.widget.ImageView avatarImage;

    public final CollapsingToolbarLayout collapsingToolbarLayout;

    public final android.widget.TextView titleText;

    public final FrameLayout email;

    public final android.widget.ImageView hipchat;

    public final android.widget.FrameLayout indicator;

    public final android.widget.TextView phoneText;

    public final android.widget.TextView noEventsText;

    public final android.widget.FrameLayout phone;

    public final android.widget.ProgressBar progressBar;

    public final android.support.v7.widget.RecyclerView recyclerView;

    public final android.widget.FrameLayout sms;

    public final android.support.v7.widget.Toolbar toolbar;

    /**
     * Null until setViewModel runs, and read by the subclass at each rebind, so every read there
     * is null-checked.
     */
    protected ColleagueLookForViewModel viewModel;

    /**
     * The fifteen view parameters must arrive in exactly this order. Several neighbouring
     * FrameLayout and TextView parameters share a type, so a swapped pair would still compile and
     * bind the wrong view.
     */
    protected AbstractLookForBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, android.widget.RelativeLayout avatar, android.view.View avatarEndStub, android.widget.ImageView avatarImage, CollapsingToolbarLayout collapsingToolbarLayout, android.widget.TextView titleText, FrameLayout email, android.widget.ImageView hipchat, android.widget.FrameLayout indicator, android.widget.TextView phoneText, android.widget.TextView noEventsText, android.widget.FrameLayout phone, android.widget.ProgressBar progressBar, android.support.v7.widget.RecyclerView recyclerView, android.widget.FrameLayout sms, android.support.v7.widget.Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.avatarEndStub = avatarEndStub;
        this.avatarImage = avatarImage;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.titleText = titleText;
        this.email = email;
        this.hipchat = hipchat;
        this.indicator = indicator;
        this.phoneText = phoneText;
        this.noEventsText = noEventsText;
        this.phone = phone;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.sms = sms;
        this.toolbar = toolbar;
    }

    /**
     * LookForBinding implements this by storing the model, setting the 0x80 dirty bit and
     * requesting a rebind, which makes every observable field be reread.
     */
    public abstract void setViewModel(pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueLookForViewModel viewModel);

}
