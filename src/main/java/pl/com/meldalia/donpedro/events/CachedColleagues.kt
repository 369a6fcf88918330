/*
 * Keeps an in-memory copy of the wrapped storage's colleagues and reuses it until a set number of
 * minutes after the last successful load. Each all() call runs refresh() first, which asks the
 * storage only once the clock is past expiresAt, then emits the cached list. A load failure is
 * logged and swallowed, so callers get the previous list, which is empty before any success.
 */
package pl.com.meldalia.donpedro.events

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.joda.time.DateTime
import org.joda.time.Minutes
import org.joda.time.Seconds
import timber.log.Timber
import pl.com.meldalia.donpedro.domain.Timed
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.services.Colleagues.ColleagueStorage
import pl.com.meldalia.donpedro.domain.services.Colleagues.ColleagueStorage.ColleagueLoadException

class CachedColleagues(
        private val storage: ColleagueStorage,
        private val clock: Timed,
        private val expiresIn: Minutes
) : ColleagueStorage {

    private var colleagues: List<Colleague> = listOf()
    /**
     * Set to one second before construction, so the first all() call counts as expired and loads.
     */
    private var expiresAt: DateTime = clock.timestamp.minus(Seconds.seconds(1))

    override fun all(): Single<List<Colleague>> = refresh().map { colleagues }


    private fun refresh(): Single<Boolean> {
        // When not expired, the storage is not asked at all, and the mapped false is ignored by
        // all().
        val storageSingle = if (!isExpired()) Single.just(false) else {
            storage.all().doOnSuccess { newColleagues ->
                colleagues = newColleagues
                // Expiry counts from when the load finished: with expiresIn of 5 minutes,
                // isExpired needs strictly after load time plus 5.
                expiresAt = clock.timestamp.plus(expiresIn)
            }.map(AlwaysTrueMapper).doOnError(ErrorLogger).onErrorResumeNext(StorageErrorHandler)
        }
        return storageSingle
    }

    private fun isExpired(): Boolean {
        return clock.timestamp.isAfter(expiresAt)
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.e(t, "error refreshing storage")
        }
    }

    // A failed load keeps the cached colleagues; any other error is passed on.
    private object StorageErrorHandler : Function<Throwable, SingleSource<out Boolean>> {

        override fun apply(error: Throwable): SingleSource<out Boolean> {

            if (error is ColleagueLoadException) return Single.just(false)

            return Single.error(error)
        }

    }

    private object AlwaysTrueMapper : Function<List<Colleague>, Boolean> {
        override fun apply(t: List<Colleague>) = true
    }


}
