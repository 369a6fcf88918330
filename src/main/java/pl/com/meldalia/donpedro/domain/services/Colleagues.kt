/*
 * Looks up colleagues by loading the full list from a storage on every call and filtering it in
 * memory. Both queries go through storage.all(), so storage failures reach callers as errors of
 * the returned Single.
 */
package pl.com.meldalia.donpedro.domain.services

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.model.Colleague

import javax.inject.Inject

class Colleagues @Inject constructor(private val storage: ColleagueStorage) {

    interface ColleagueStorage {
        class ColleagueLoadException(cause: Throwable? = null) : Error(cause)

        fun all(): Single<List<Colleague>>
    }


    data class ColleagueQuery(val phrase: String)

    fun getColleague(id: String): Single<Colleague> {
        /**
         * If no colleague has this id, first throws inside map and the Single fails with
         * NoSuchElementException.
         */
        return storage.all().map { list -> list.first { it.id == id } }
    }

    fun searchColleagues(query: ColleagueQuery): Single<List<Colleague>> {
        return storage.all().map { filterByPhrase(query.phrase, it) }
    }

    private fun filterByPhrase(phrase: String, list: List<Colleague>): List<Colleague> {
        return list.filter { matchesPhrase(phrase, it) }
    }

    /**
     * Case-insensitive substring match on any of five fields; an empty phrase matches every
     * colleague.
     */
    private fun matchesPhrase(phrase: String, it: Colleague) =
        it.givenName.contains(phrase, true) ||
                it.familyName.contains(phrase, true) ||
                it.fullName.contains(phrase, true) ||
                it.email.contains(phrase, true) ||
                it.alias.contains(phrase, true)
}
