/*
 * Fetches the colleague directory from ApiService on the IO scheduler and maps each response entry
 * to a domain Colleague, replacing every missing field with an empty string.
 */
package pl.com.meldalia.donpedro.colleagues

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import pl.com.meldalia.donpedro.remote.ApiService
import pl.com.meldalia.donpedro.remote.ColleaguesResponse
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.services.Colleagues

class ColleagueListRepository(apiEndpoints: ApiService) : Colleagues.ColleagueStorage {

    private val endpoints = apiEndpoints

    override fun all(): Single<List<Colleague>> {
        return endpoints.getColleagues()
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { error: Throwable ->
                    Single.error<ColleaguesResponse>(Colleagues.ColleagueStorage.ColleagueLoadException(error))
                }
                .map { mapResponse(it) }
    }

    private fun mapResponse(response: ColleaguesResponse): List<Colleague> {
        // A null colleagues list yields an empty list rather than an error.
        return response.colleagues.orEmpty().map { mapColleague(it) }
    }

    private fun mapColleague(colleague: ColleaguesResponse.Colleague): Colleague {
        return Colleague(
                id = colleague.email.orEmpty(),
                givenName = colleague.givenName.orEmpty(),
                familyName = colleague.familyName.orEmpty(),
                fullName = colleague.fullName.orEmpty(),
                email = colleague.email.orEmpty(),
                alias = colleague.alias.orEmpty()
        )
    }
}
