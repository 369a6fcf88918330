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
	public final RelativeLayout avatar;
	public final ImageView avatarImage;
	public final FrameLayout changeIndicator;
	public final FrameLayout actionContainer;
	public final LinearLayout content;
	public final FrameLayout badge;
	protected ColleagueItem2 viewModel;

	/**
	 * The subclass must pass mapped views cast to exactly these types, in this order.
	 */
	protected ResultBinding(DataBindingComponent bindingComponent, View view, int localFieldCount,
			RelativeLayout avatar, ImageView avatarImage, FrameLayout changeIndicator,
			FrameLayout actionContainer, LinearLayout content, FrameLayout badge) {
		super(bindingComponent, view, localFieldCount);
		this.avatar = avatar;
		this.avatarImage = avatarImage;
		this.changeIndicator = changeIndicator;
		this.actionContainer = actionContainer;
		this.content = content;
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
