/*
 * Base for classes that own Rx subscriptions: subclasses add them to the protected container, and
 * disposing this object disposes all of them at once. Anything added after that point is disposed
 * immediately.
 */
package pl.com.meldalia.donpedro.presentation.shared.ui.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class RxDisposer : Disposable {
    protected val disposables = CompositeDisposable()

    override fun dispose() = disposables.dispose()

    override fun isDisposed(): Boolean = disposables.isDisposed
}
