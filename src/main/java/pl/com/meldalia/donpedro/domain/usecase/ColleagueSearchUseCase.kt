/*
 * Searches colleagues by phrase, sending any non-empty phrase to Colleagues wrapped in a
 * ColleagueQuery.
 */
package pl.com.meldalia.donpedro.domain.usecase

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.services.Colleagues
import javax.inject.Inject

class ColleagueSearchUseCase @Inject constructor(private val colleagues:Colleagues) {

    /**
     * An empty phrase gives an empty list and never calls the service.
     */
    fun searchColleagues(phrase:String):Single<List<Colleague>> =
            if (phrase.isEmpty()) Single.just(emptyList())
            else colleagues.searchColleagues(Colleagues.ColleagueQuery(phrase))
}
