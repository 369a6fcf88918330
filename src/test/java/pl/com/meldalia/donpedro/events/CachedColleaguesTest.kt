/*
 * Checks that CachedColleagues serves its last list until 60 minutes have passed on the
 * FixedClock, and after that reloads from the counting ListColleagueStorage. A load that fails
 * with ColleagueLoadException falls back to the cached list, while other errors reach the caller.
 */
package pl.com.meldalia.donpedro.events

import org.joda.time.DateTime
import org.joda.time.Minutes
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.com.meldalia.donpedro.FixedClock
import pl.com.meldalia.donpedro.ListColleagueStorage
import pl.com.meldalia.donpedro.colleague
import pl.com.meldalia.donpedro.domain.services.Colleagues.ColleagueStorage.ColleagueLoadException

class CachedColleaguesTest {

    private val clock = FixedClock(DateTime(2024, 5, 6, 9, 0))
    private val storage = ListColleagueStorage(listOf(colleague("anna")))
    private val cache = CachedColleagues(storage, clock, Minutes.minutes(60))

    @Test
    fun freshCacheDoesNotReloadAndExpiredOneDoes() {
        cache.all().blockingGet()
        clock.timestamp = clock.timestamp.plusMinutes(60)
        // At exactly +60 minutes the list still counts as fresh, so storage is read only once.
        cache.all().blockingGet()
        assertEquals(1, storage.loads)

        storage.list = listOf(colleague("piotr"))
        // One second past the lifetime, the next call reloads and returns the new list.
        clock.timestamp = clock.timestamp.plusSeconds(1)
        assertEquals(storage.list, cache.all().blockingGet())
        assertEquals(2, storage.loads)
    }

    @Test
    fun failedLoadKeepsTheLastListAndRetriesNextTime() {
        val first = cache.all().blockingGet()
        storage.failure = ColleagueLoadException(RuntimeException("offline"))
        clock.timestamp = clock.timestamp.plusMinutes(61)

        // The failed reload still returns the first list; the next call tries again, so loads is
        // 3: first, failed, retry.
        assertEquals(first, cache.all().blockingGet())
        cache.all().blockingGet()
        assertEquals(3, storage.loads)

        storage.failure = IllegalStateException()
        // Errors other than ColleagueLoadException are passed on, not hidden by the cache.
        cache.all().test().assertError(IllegalStateException::class.java)
    }
}
