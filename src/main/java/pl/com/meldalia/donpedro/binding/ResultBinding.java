/*
 * Holds the views of a recent-colleague result row so callers can reach them directly: avatar
 * layout and image, change indicator, action container, content and badge. It also keeps the
 * RecentColleagueItem that a subclass assigns in setViewModel and getViewModel returns. The
 * constructor stores each view as given, in its parameter order.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import pl.com.meldalia.donpedro.presentation.lookFor.colleague.RecentColleagueItem;

/**
 * Abstract binding for a RecentColleagueItem row. The subclass implements setViewModel and updates its
 * own views.
 */
public abstract class ResultBinding extends ViewDataBinding {
	public final RelativeLayout avatar;
	public final ImageView avatarImage;
	public final FrameLayout changeIndicator;
	public final FrameLayout actionContainer;
	public final LinearLayout content;
	public final FrameLayout badge;
	protected RecentColleagueItem viewModel;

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

	public abstract void setViewModel(RecentColleagueItem viewModel);

	/**
	 * Null until a subclass assigns the field.
	 */
	public RecentColleagueItem getViewModel() {
		return viewModel;
	}
}
