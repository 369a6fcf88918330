/*
 * Decides where the recent-colleague list is read from and written to.
 */
package pl.com.meldalia.donpedro.domain.services

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.model.Colleague

interface RecentColleagueStorage {

    fun load(): Single<List<Colleague>>

    fun saveItems(items: List<Colleague>)
}
