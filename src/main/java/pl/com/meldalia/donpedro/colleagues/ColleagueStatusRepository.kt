/*
 * Looks up a colleague's presence through ApiService and builds avatar URLs. Request failures
 * become ColleaguesStatuses.Other, a reply carrying the exact not-found message becomes
 * UserNotFound, and any other reply maps to SuccessStatus.
 */
package pl.com.meldalia.donpedro.colleagues

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.com.meldalia.donpedro.remote.ApiService
import pl.com.meldalia.donpedro.remote.ColleagueStatusResponse
import pl.com.meldalia.donpedro.domain.model.Presence
import pl.com.meldalia.donpedro.domain.model.SuccessStatus
import pl.com.meldalia.donpedro.domain.services.ColleaguesStatuses

class ColleagueStatusRepository @Inject constructor(
        private val endpoints: ApiService
) : ColleaguesStatuses {

    override fun getStatus(id: String): Single<SuccessStatus> {
        return endpoints.getStatus(id)
                .onErrorResumeNext { error: Throwable -> Single.error<ColleagueStatusResponse>(ColleaguesStatuses.Other(error)) }
                .subscribeOn(Schedulers.io())
                .map {
                    // The text is compared exactly, and because this runs after onErrorResumeNext,
                    // UserNotFound reaches the subscriber without being wrapped in Other.
                    if (it.msg == "Nie ma takiego pracownika")
                        throw ColleaguesStatuses.UserNotFound()
                    else
                        it
                }
                .map { SuccessStatus(msg = it.msg.orEmpty(), floor = it.floor?.toIntOrNull(), type = parseStatus(it.type!!)) }
    }

    override fun resolveAvatarUrl(id: String): String {
        return "https://app.example/colleagues/$id/photo"
    }

    private fun parseStatus(status: String): Presence {
        // Any type other than the two known values, including an empty string, maps to NotInWork.
        return when (status) {
            "in-work" -> Presence.InOffice
            "in-play-room" -> Presence.PlayRoom
            else -> Presence.NotInWork
        }
    }
}
