package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueItem2;

/**
 * Abstract binding for a ColleagueItem2 row. The subclass implements setViewModel and updates its
 * own views.
 */
public abstract class ResultBinding extends ViewDataBinding {
	public final RelativeLayout root;
	public final ImageView icon;
	public final FrameLayout contentContainer;
	public final FrameLayout actionContainer;
	public final LinearLayout details;
	public final FrameLayout badge;
	protected ColleagueItem2 viewModel;

	/**
	 * The subclass must pass mapped views cast to exactly these types, in this order.
	 */
	protected ResultBinding(DataBindingComponent bindingComponent, View view, int localFieldCount,
			RelativeLayout root, ImageView icon, FrameLayout contentContainer, FrameLayout actionContainer,
			LinearLayout details, FrameLayout badge) {
		super(bindingComponent, view, localFieldCount);
		this.root = root;
		this.icon = icon;
		this.contentContainer = contentContainer;
		this.actionContainer = actionContainer;
		this.details = details;
		this.badge = badge;
	}

	public abstract void setViewModel(ColleagueItem2 viewModel);

	/**
	 * Null until setViewModel has run.
	 */
	public ColleagueItem2 getViewModel() {
		return viewModel;
	}
}
