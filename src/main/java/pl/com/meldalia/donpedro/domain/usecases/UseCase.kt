/*
 * Common shape of use cases: a name and a parameterised execute that returns a Single.
 */
package pl.com.meldalia.donpedro.domain.usecases

import io.reactivex.Single

interface UseCase<TParam, TResult> {
    fun getName(): String
    fun execute(param: TParam): Single<TResult>
}
