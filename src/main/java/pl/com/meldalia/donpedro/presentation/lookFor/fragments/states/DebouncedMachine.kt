/*
 * Wraps a LookForStateMachine so that each state-changing call keeps it busy until the transition
 * finishes and a further delayMillis has passed, and calls arriving meanwhile are skipped. Every
 * wrapped call subscribes the inner stream through a DelayObserver. That observer stores the live
 * subscription in disposable when subscribed and clears it on success, completion or error, and
 * isBusy reads that field. Members not overridden here pass straight to machine through
 * delegation.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments.states

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableObserver
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.toSingle
import java.io.Serializable
import java.util.concurrent.TimeUnit

class DebouncedMachine(
    private val machine: LookForStateMachine,
    private val delayMillis: Long

) : Disposable, LookForStateMachine by machine {
    @Volatile
    private var disposable: Disposable? = null

    // While a transition is still running, new events are ignored.
    private val isBusy get() = disposable != null

    /**
     * The busy check runs when the method is called, not when the returned Completable is
     * subscribed. A Completable built while idle therefore still runs whenever it is subscribed
     * later.
     */
    override fun setSuggestionsVisible(visible: Boolean) =
        if (isBusy) Completable.complete()
        else machine.setSuggestionsVisible(visible).delay()

    /**
     * While busy, back is reported as handled (true) without touching machine.
     */
    override fun observeBack(): Single<Boolean> =
        if (isBusy) Single.just(true)
        else machine.observeBack().delay()

    override fun searchFor(defaultValue: String): Completable =
        if (isBusy) Completable.complete()
        else machine.searchFor(defaultValue).delay()

    override fun selectColleague(colleagueId: String): Completable =
        if (isBusy) Completable.complete()
        else machine.selectColleague(colleagueId).delay()

    override fun dispose() {
        disposable?.dispose()
    }

    /**
     * Reports disposed whenever no transition is running, because disposable is null between
     * transitions.
     */
    override fun isDisposed(): Boolean = disposable?.isDisposed ?: true

    override fun restore(data: Serializable): Completable =
        if (isBusy) Completable.complete()
        else machine.restore(data).delay()

    override fun saveState(): Serializable = machine.saveState()

    // Completes after the transition plus the delay, tracking the running subscription.
    private fun Completable.delay(): Completable =
        Completable.create { emitter ->
            this.delay(delayMillis, TimeUnit.MILLISECONDS)
                .subscribe(DelayObserver(completableEmitter = emitter))
        }.observeOn(AndroidSchedulers.mainThread())

    // Only a handled back event (true) is delayed.
    private fun Single<Boolean>.delay(): Single<Boolean> =
        Single.create { emitter ->
            this.flatMap { if (it) it.toSingle().delay(delayMillis, TimeUnit.MILLISECONDS) else it.toSingle() }
                .subscribe(DelayObserver(singleEmitter = emitter))
        }

    /**
     * Serves both delay extensions. Each use passes only the emitter that matches its stream type,
     * so the other emitter stays null and its ?. calls do nothing.
     */
    private inner class DelayObserver(private val singleEmitter: SingleEmitter<Boolean>? = null, private val completableEmitter: CompletableEmitter? = null) :
        CompletableObserver, SingleObserver<Boolean> {
        override fun onSubscribe(d: Disposable) {
            disposable = d
        }

        override fun onSuccess(e: Boolean) {
            disposable = null
            singleEmitter?.onSuccess(e)
        }

        override fun onComplete() {
            disposable = null
            completableEmitter?.onComplete()
        }

        override fun onError(e: Throwable) {
            disposable = null
            singleEmitter?.onError(e)
            completableEmitter?.onError(e)
        }
    }
}
