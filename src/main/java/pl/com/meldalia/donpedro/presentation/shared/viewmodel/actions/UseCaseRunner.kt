/*
 * Runs domain use cases and logs each start. Unless post is false, it also publishes a
 * UseCaseExecuted event on the EventBus. The caller gets back the Single that useCase.execute
 * returns.
 */
package pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions

import android.os.Bundle
import io.reactivex.Single
import javax.inject.Inject
import pl.com.meldalia.donpedro.logging.ErrorLogger
import pl.com.meldalia.donpedro.domain.usecases.UseCase
import pl.com.meldalia.donpedro.events.EventBus

/**
 * Injectable class that executes the provided [UseCase]
 */
class UseCaseRunner @Inject constructor() {

    fun <P> runUseCase(useCase: UseCase<Unit, P>, post: Boolean = true): Single<P> {
        return runUseCaseWithArg(useCase, Unit, post)
    }

    fun <T, P> runUseCaseWithArg(
        useCase: UseCase<T, P>,
        arg: T,
        post: Boolean = true
    ): Single<P> {
        // The event is logged and posted before useCase.execute is called, so it records the
        // request rather than its outcome.
        logAndPost(useCase, arg, post)
        return useCase.execute(arg)
    }

    private fun <T, P> logAndPost(useCase: UseCase<T, P>, arg: T, post: Boolean) {
        // A Unit argument is recorded as null, which gives the event a null bundle.
        val toPost: T? = when (arg) {
            is Unit -> null
            else -> arg
        }

        val event = UseCaseExecuted(useCase, toPost)
        ErrorLogger.log(event.toString())

        if (!post) return
        EventBus.publish(event)
    }

    data class UseCaseExecuted(
        private val useCase: UseCase<*, *>,
        private val arg: Any?
    ) : EventBus.Event {
        override val message: String get() {
            return useCase.getName()
        }

        override val bundle: Bundle? get() {
            // For arg 42, this returns a Bundle with argument set to "42". The return inside the
            // inline with block exits the getter itself.
            return arg?.let {
                with(Bundle()) {
                    putString("argument", arg.toString())
                    return this
                }
            }
        }
    }
}
