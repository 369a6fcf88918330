package pl.com.meldalia.donpedro.logging

import timber.log.Timber

/**
 * The app's one logger: messages and failures go to Timber.
 */
object ErrorLogger {

    fun log(message: String) = Timber.d(message)

    fun log(error: Throwable?, message: String) = Timber.w(error, message)

    fun logError(error: Throwable?, message: String) = Timber.e(error, message)
}
