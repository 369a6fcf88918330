/*
 * Turns a function that returns a Single into a reusable action. Each execute call runs the start
 * hook, subscribes to the Single the function returns, and pushes the value or error into two
 * PublishSubjects. Observers read these subjects through bundle and errorBundle. All subscriptions
 * go into one composite container, so disposing the action cancels every run still in flight.
 */
package pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.ListCompositeDisposable
import io.reactivex.subjects.PublishSubject
import pl.com.meldalia.donpedro.logging.ErrorLogger
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.disposeWith

/***
 * Defines single use case execution
 */
class UseCaseAction<TParam, TResult> constructor(
    val tag: String,
    private val function: (param: TParam) -> Single<TResult>,
    private val onStart: ((action: UseCaseAction<TParam, TResult>) -> Unit)?
) : Disposable {
    /**
     * These are PublishSubjects, so only observers subscribed before a result arrives receive it.
     * Earlier results are not replayed.
     */
    private val resultSubject = PublishSubject.create<TResult>()
    private val errorSubject = PublishSubject.create<Throwable>()
    private var disposeBag = ListCompositeDisposable()

    val bundle: PublishSubject<TResult>
        get() = resultSubject

    val errorBundle: PublishSubject<Throwable>
        get() = errorSubject

    fun execute(param: TParam) {
        ErrorLogger.log("Action ($tag) started")
        onStart?.invoke(this)

        // Results reach the subjects through side effects. The subscribe below therefore only logs
        // the outcome, and it handles the error there instead of letting it propagate.
        val mappedFunction = function(param)
            .doOnSuccess {
                resultSubject.onNext(it!!)
            }
            .doOnError {
                errorSubject.onNext(it)
            }
            .doOnDispose {
                ErrorLogger.log("Action ($tag) disposed")
            }

        mappedFunction.subscribe(
            {
                ErrorLogger.log("Action ($tag) finished with success")
            },
            {
                ErrorLogger.log(it, "Action ($tag) finished with error")
            }
        ).disposeWith(disposeBag)
    }

    override fun isDisposed(): Boolean {
        return disposeBag.isDisposed
    }

    override fun dispose() {
        disposeBag.dispose()
    }
}
