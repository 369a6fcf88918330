/*
 * Small RxJava helpers. One hands a subscription to a container that will dispose it. The other
 * passes every item the Observable emits to an action's execute.
 */
package pl.com.meldalia.donpedro.presentation.shared.util.extensions

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.UseCaseAction

fun Disposable.disposeWith(disposeBag: DisposableContainer) {
    disposeBag.add(this)
}


fun <T> Observable<T>.subscribeAction(action: UseCaseAction<T, *>): Disposable {
    return this.subscribe { action.execute(it) }
}
