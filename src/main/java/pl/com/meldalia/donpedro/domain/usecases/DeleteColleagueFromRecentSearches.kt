/*
 * Use case that removes a colleague id from recent searches and passes through the Boolean result
 * of RecentColleagueService.
 */
package pl.com.meldalia.donpedro.domain.usecases

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.services.RecentColleagueService

import javax.inject.Inject

class DeleteColleagueFromRecentSearches @Inject constructor(private val recentSearches: RecentColleagueService) : UseCase<String, Boolean> {

    override fun getName() = "delete_colleague_from_recent_searches"

    override fun execute(colleagueId: String): Single<Boolean> {
        return recentSearches.removeColleague(colleagueId)
    }
}
