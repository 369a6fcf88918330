/*
 * Wraps the receiver in a Single that emits it on subscription.
 */
package pl.com.meldalia.donpedro.presentation.shared.util.extensions

import io.reactivex.Single

fun <T> T.toSingle(): Single<T> = Single.just(this)
