/*
 * Turns a Play services Task into an RxJava Single by adding a completion listener when the Single
 * is subscribed to. The listener then reports the task's result or an error.
 */
package pl.com.meldalia.donpedro.presentation.shared.util.extensions

import com.google.android.gms.tasks.Task
import io.reactivex.Single

/**
 * Converts Task to Single
 */
fun <T> Task<T>.taskToSingle(): Single<T> {
    return Single.create { single ->
        this.addOnCompleteListener {
            // Nothing is delivered once the subscriber has gone.
            if (single.isDisposed) {
                return@addOnCompleteListener
            }

            // the result may only be read from a successful task
            val result = if (it.isSuccessful) it.result else null

            // A successful task with a null result also ends in an error, because a Single cannot
            // emit null.
            if (!it.isSuccessful || result == null) {
                single.onError(IllegalStateException("task completed with error", it.exception))
                return@addOnCompleteListener
            }

            single.onSuccess(result)
        }
    }

}
