/*
 * Holds the views an avatar binding exposes (the root layout, the image and the avatar layout) and
 * the SuggestionItem that the subclass assigns in setViewModel and getViewModel returns.
 * localFieldCount is passed to ViewDataBinding as the number of observable fields the subclass may
 * register.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import pl.com.meldalia.donpedro.presentation.lookFor.colleague.SuggestionItem;

public abstract class AvatarBindingBase extends ViewDataBinding {
	public final RelativeLayout root;
	public final ImageView avatarImage;
	public final RelativeLayout avatar;
	protected SuggestionItem viewModel;

	protected AvatarBindingBase(DataBindingComponent bindingComponent, View view, int localFieldCount,
			RelativeLayout root, ImageView avatarImage, RelativeLayout avatar) {
		super(bindingComponent, view, localFieldCount);
		this.root = root;
		this.avatarImage = avatarImage;
		this.avatar = avatar;
	}

	public abstract void setViewModel(SuggestionItem viewModel);

	public SuggestionItem getViewModel() {
		return viewModel;
	}
}
