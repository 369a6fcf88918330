/*
 * Contract for fetching a colleague's status and avatar URL by id, with two exceptions for
 * failures.
 */
package pl.com.meldalia.donpedro.domain.services

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.model.SuccessStatus

interface ColleaguesStatuses {
    class Other(cause: Throwable) : Exception(cause)
    class UserNotFound : Exception()

    fun resolveAvatarUrl(id: String): String

    fun getStatus(id: String): Single<SuccessStatus>
}
