package pl.com.meldalia.donpedro.domain.usecase

import io.reactivex.Observable
import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.model.NoStatus
import pl.com.meldalia.donpedro.domain.model.Status
import pl.com.meldalia.donpedro.domain.services.ColleaguesStatuses
import pl.com.meldalia.donpedro.domain.services.RecentColleagueService
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * A use case for fetching and observing recent searches.
 */
class RecentSearchesUseCase @Inject constructor(
        private val recentSearches:RecentColleagueService,
        private val colleaguesStatuses:ColleaguesStatuses) {

    /**
     * Fetches the current list of recently searched colleagues.
     */
    fun fetchRecentSearches(args:Unit): Single<List<ColleagueStatus>> =
            recentSearches.all().flatMap(::refreshStatuses)

    /**
     * Polls for recent colleague searches at given interval, and also emits whenever the recent searches change.
     */
    fun pollRecentSearches(args:Argument): Observable<List<ColleagueStatus>> =
            Observable
                    .interval(args.interval,args.unit)
                    .flatMapSingle { recentSearches.all() }
                    .mergeWith(recentSearches.observeChanges())
                    .flatMapSingle(::refreshStatuses)

    // with the list of colleagues recently searched, we want to use their IDs and fetch latest statuses, in the order of
    // the list.
    private fun refreshStatuses(items:List<Colleague>) =
            Observable.fromIterable(items.withIndex())
                    .flatMap { (index,colleague) -> colleaguesStatuses
                            .getStatus(colleague.id)
                            .map { it as Status }
                            .onErrorReturnItem(NoStatus)
                            .map { i -> IndexedValue(index,ColleagueStatus(colleague,i)) }
                            .toObservable()
                    }
                    .collectInto(arrayListOf<IndexedValue<ColleagueStatus>>(), { a,v -> a += v })
                    .map { it.sortedBy { it.index }.map { it.value }.toList() }

    /**
     * This sets the polling period for pollRecentSearches, and the unit defaults to seconds, so
     * Argument(30) reloads every 30 seconds. Observable.interval first emits only after one full
     * period, so the first list may come from observeChanges instead. Every emission re-fetches
     * each colleague's status, and a failed fetch becomes NoStatus. Results keep the stored list
     * order because they are collected with their index and sorted back.
     */
    data class Argument(val interval:Long,val unit:TimeUnit = TimeUnit.SECONDS)

    /**
     * Merge of the colleague data from search result with the latest status.
     */
    data class ColleagueStatus(val colleague:Colleague, val status:Status)
}
