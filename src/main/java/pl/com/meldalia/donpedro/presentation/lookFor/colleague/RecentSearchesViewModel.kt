/*
 * Keeps the recent colleague searches for the screen and fills them in two ways: a one-shot
 * refreshAction, and a polling stream that refresh starts and stopRefresh ends. Both ways build
 * RecentColleagueItem rows, wait for every row's avatar fetch, then publish through
 * showRecentSearches, which sets hasResults and pushes to recentSearches, and then ping
 * refreshSignal. deleteAction removes the colleague from the shown list first and only then runs
 * the delete use case, so the row disappears without waiting for the result.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.colleague

import android.databinding.ObservableBoolean
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import pl.com.meldalia.donpedro.logging.ErrorLogger
import pl.com.meldalia.donpedro.domain.usecases.DeleteColleagueFromRecentSearches
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.usecase.AvatarUrlUseCase
import pl.com.meldalia.donpedro.domain.usecase.RecentSearchesUseCase
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.ActionFactory
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.UseCaseRunner
import pl.com.meldalia.donpedro.presentation.shared.ui.base.RxDisposer
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.setObservableBoolean

class RecentSearchesViewModel @Inject constructor(
        private val getRecentSearchesStatuses: RecentSearchesUseCase,
        private val deleteColleagueFromRecentSearches: DeleteColleagueFromRecentSearches,
        private val getAvatarUrl: AvatarUrlUseCase,
        private val executor: UseCaseRunner,
        actionFactory: ActionFactory
) : RxDisposer() {
    /**
     * Holds only the polling subscription made by refresh; refreshAction and deleteAction are not
     * tracked here.
     */
    private var disposable: Disposable? = null

    val hasResults = ObservableBoolean(false)
    /**
     * Starts with an empty list and replays the latest one to each new subscriber; deleteAction
     * reads its current value.
     */
    val recentSearches = BehaviorSubject.createDefault<List<RecentColleagueItem>>(emptyList())
    /**
     * Carries no data; it fires after each list has been published.
     */
    val refreshSignal = PublishSubject.create<Unit>()
    /**
     * The argument goes straight to fetchRecentSearches; the list is published only after the
     * avatars of all its rows are loaded.
     */
    val refreshAction = actionFactory.create<Unit, List<RecentColleagueItem>>("refreshRecentSearches") { arg ->
        getRecentSearchesStatuses.fetchRecentSearches(arg)
                .map { list -> list.map { RecentColleagueItem(it, getAvatarUrl) } }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { loadColleagueAvatars(it) }
                .doOnSuccess {
                    showRecentSearches(it)
                    refreshSignal.onNext(Unit)
                }
    }

    fun refresh() {
        // Every emission of this stream rebuilds the items, reloads their avatars and replaces the
        // shown list, in the order the lists came. It runs until stopRefresh is called or it fails.
        disposable = getRecentSearchesStatuses.pollRecentSearches(RecentSearchesUseCase.Argument(30))
                .map { list ->
                    list.map { status -> RecentColleagueItem(status, getAvatarUrl) }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .concatMapSingle { loadColleagueAvatars(it) }
                .subscribe({
                    showRecentSearches(it)
                    refreshSignal.onNext(Unit)
                }, { ErrorLogger.logError(it, "error refreshing recent searches") })
    }

    /**
     * Does nothing when no polling runs, and clearing the field makes a repeated call a no-op too.
     */
    fun stopRefresh() {
        disposable?.dispose()
        disposable = null
    }

    private fun showRecentSearches(recent: List<RecentColleagueItem>) {
        // An empty list sets this to false, for example after the last row is deleted.
        hasResults.setObservableBoolean(recent.isNotEmpty())
        recentSearches.onNext(recent)
    }

    // Loads every avatar, then emits the given list itself
    private fun loadColleagueAvatars(list: List<RecentColleagueItem>): Single<List<RecentColleagueItem>> {
        // The avatar fetches may finish in any order; count only waits for all of them, and then
        // the original list is emitted. An empty list emits at once, and any failed fetch fails
        // the whole Single, so that list is not shown.
        return Observable.fromIterable(list)
                .flatMapSingle { it.loadAvatarUrl() }
                .count()
                .map { list }
    }

    /**
     * The shown list is changed before the use case runs, whatever its outcome.
     */
    val deleteAction = actionFactory.create<Colleague, Boolean>("deleteFromRecentSearches") { colleague ->
        val oldResults = recentSearches.value

        if (oldResults != null) {
            val newResults = oldResults.toMutableList()
            // Removes every row whose colleague is equal, so duplicate rows go together.
            newResults.removeAll { it.colleague == colleague }
            showRecentSearches(newResults)
        }

        executor.runUseCaseWithArg(deleteColleagueFromRecentSearches, colleague.id)
    }
}
