/*
 * Base fragment that inflates a data-binding layout and exposes both the binding and a view-scoped
 * CompositeDisposable. It calls onViewBound once the view exists.
 */
package pl.com.meldalia.donpedro.presentation.shared.ui.base

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.support.v4.app.Fragment
import io.reactivex.disposables.CompositeDisposable

abstract class BaseBindingFragment<T : ViewDataBinding> : Fragment() {
    var disposables: CompositeDisposable = CompositeDisposable()
        private set
    /**
     * Reading binding before onCreateView has run throws, because the property is only assigned
     * there.
     */
    lateinit var binding: T

    abstract val layoutRes: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Each new view gets a fresh container, so subscriptions can be added again after the
        // previous view's were cleared.
        disposables = CompositeDisposable()
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, layoutRes, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onViewBound()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the current subscriptions but keeps the container usable until onDestroy.
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    open fun onViewBound() {}
}
