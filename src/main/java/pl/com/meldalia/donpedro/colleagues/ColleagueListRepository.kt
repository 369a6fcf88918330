package pl.com.meldalia.donpedro.colleagues

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import pl.com.meldalia.donpedro.remote.ApiService
import pl.com.meldalia.donpedro.remote.ColleaguesResponse
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.services.Colleagues

/**
 * Each colleague's id is set to its email, matching the fallback used when loading stored entries.
 */
class ColleagueListRepository(apiEndpoints: ApiService) : Colleagues.ColleagueStorage {

    private val endpoints = apiEndpoints

    override fun getAll(): Single<List<Colleague>> {
        return endpoints.getColleagues()
                .b(Schedulers.b())
                .onErrorResumeNext { error: Throwable ->
                    Single.error<ColleaguesResponse>(Colleagues.ColleagueStorage.ColleagueLoadException(error))
                }
                .map { mapResponse(it) }
    }

    private fun mapResponse(response: ColleaguesResponse): List<Colleague> {
        return response.colleagues.map { mapColleague(it) }
    }

    private fun mapColleague(colleague: ColleaguesResponse.Colleague): Colleague {
        return Colleague(
                id = colleague.email,
                givenName = colleague.givenName,
                familyName = colleague.familyName,
                fullName = colleague.fullName,
                email = colleague.email,
                alias = colleague.alias
        )
    }
}
