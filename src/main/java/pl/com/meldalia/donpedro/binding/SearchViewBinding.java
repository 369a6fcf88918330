/*
 * Holds the search view layout's clear icon, text input, placeholder and card container, and
 * offers static inflate methods that build the binding from the lookfor_search_view layout.
 * Inflation goes through DataBindingUtil, which chooses the binding class for that layout; the
 * result is cast to this type.
 */
package pl.com.meldalia.donpedro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import pl.com.meldalia.donpedro.R;

public abstract class SearchViewBinding extends ViewDataBinding {
	public final ImageView clear;
	public final EditText input;
	public final TextView inputPlaceholder;
	public final CardView cardView;

	protected SearchViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
			ImageView clear, EditText input, TextView inputPlaceholder, CardView cardView) {
		super(bindingComponent, root, localFieldCount);
		this.clear = clear;
		this.input = input;
		this.inputPlaceholder = inputPlaceholder;
		this.cardView = cardView;
	}

	public static SearchViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Uses the app-wide default binding component, which DataBindingUtil leaves null unless
		// one has been set.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	public static SearchViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
			DataBindingComponent bindingComponent) {
		return (SearchViewBinding) DataBindingUtil.inflate(inflater, R.layout.lookfor_search_view,
				root, attachToRoot, bindingComponent);
	}
}
