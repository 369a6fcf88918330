/*
 * Use case that loads a colleague by id and records that colleague in recent searches before
 * emitting it.
 */
package pl.com.meldalia.donpedro.domain.usecases

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.services.Colleagues
import pl.com.meldalia.donpedro.domain.services.RecentColleagueService

import javax.inject.Inject

class GetColleague @Inject constructor(private val colleagues: Colleagues, private val recentSearches: RecentColleagueService) : UseCase<String, Colleague> {

    private val name = "get_colleague"
    override fun getName(): String {
        return name
    }

    /**
     * If the id is unknown or adding to recent searches fails, the returned Single errors and no
     * colleague is emitted.
     */
    override fun execute(colleagueId: String): Single<Colleague> {
        // Records the colleague in recent searches, then emits the colleague itself
        return colleagues.getColleague(colleagueId)
            .flatMap { recentSearches.addColleague(it).toSingleDefault(it) }
    }
}
