/*
 * Keeps a short most-recent-first list of colleagues in a storage backend. Every write goes
 * through save, which persists the list and then emits it on a subject that observeChanges merges
 * after the initial load.
 */
package pl.com.meldalia.donpedro.domain.services

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import pl.com.meldalia.donpedro.domain.model.Colleague
import kotlin.math.min

class RecentColleagueService(private val storage: RecentColleagueStorage) {

    companion object {
        private const val MAX_ITEMS = 10
    }

    private var subject = PublishSubject.create<List<Colleague>>()

    fun all(): Single<List<Colleague>> {
        return storage.load()
    }

    /**
     * If load fails, nothing is prepended or saved, because the map and save steps run only on
     * success.
     */
    fun addColleague(colleague: Colleague): Completable {
        return storage.load()
            .map { prepend(it, colleague) }
            .doOnSuccess { save(it) }
            .toCompletable()
    }

    fun removeColleague(id: String): Single<Boolean> {
        return all().map {
            val list = it.toMutableList()
            // Finds the colleague by id and removes it by equality. When no id matches, it returns
            // false and saves nothing.
            val colleague = list.firstOrNull { it.id == id }
            if (colleague != null) {
                val removed = list.remove(colleague)
                if (removed) {
                    save(list)
                }
                return@map removed
            }
            false
        }
    }

    fun observeChanges(): Observable<List<Colleague>> {
        // The stored list comes first. Later lists arrive only from saves made while subscribed,
        // because a PublishSubject does not replay.
        return storage.load().toObservable()
            .mergeWith(subject)
    }

    // Moves the colleague to the front and keeps at most MAX_ITEMS entries
    private fun prepend(list: List<Colleague>, colleague: Colleague): List<Colleague> {
        val result = list.toMutableList()
        result.remove(colleague)
        result.add(0, colleague)
        // With ten stored items, adding a new one gives eleven and the last is cut. Re-adding a
        // stored one keeps the size.
        return result.subList(0, min(MAX_ITEMS, result.size))
    }

    private fun save(list: List<Colleague>) {
        storage.saveItems(list)
        subject.onNext(list)
    }
}
