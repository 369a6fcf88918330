/*
 * Covers domain rules without Android: colleague search, the empty-phrase shortcut, the
 * recent-colleague list and the company-domain check. Fakes from TestDoubles and an in-memory
 * store replace persistence. RxJava results are read with blockingGet or test observers.
 */
package pl.com.meldalia.donpedro.domain

import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.com.meldalia.donpedro.FakeAuthentication
import pl.com.meldalia.donpedro.ListColleagueStorage
import pl.com.meldalia.donpedro.colleague
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.services.Colleagues
import pl.com.meldalia.donpedro.domain.services.CurrentUser
import pl.com.meldalia.donpedro.domain.services.RecentColleagueService
import pl.com.meldalia.donpedro.domain.services.RecentColleagueStorage
import pl.com.meldalia.donpedro.domain.usecase.ColleagueSearchUseCase

class ColleagueRulesTest {

    /**
     * Each field of Anna's holds text that no field of Piotr's does, so each phrase below can hit
     * one field only.
     */
    private val anna = Colleague("1", "Anna", "Kowalska", "Anna Kowalska", "a.k@company.example", "akow")
    private val piotr = Colleague("2", "Piotr", "Zieliński", "Piotr Zieliński", "pz@company.example", "pzie")

    @Test
    fun searchMatchesAnyOfTheFiveFieldsIgnoringCase() {
        val colleagues = Colleagues(ListColleagueStorage(listOf(anna, piotr)))
        fun search(phrase: String) = colleagues.searchColleagues(Colleagues.ColleagueQuery(phrase)).blockingGet()

        // Each phrase hits a different field, ignoring case: given name, family name, full name,
        // e-mail and alias.
        listOf("ANN", "kowal", "a kow", "A.K@", "AKOW").forEach { assertEquals(it, listOf(anna), search(it)) }
        // "company" is in both e-mails, and results keep the storage order.
        assertEquals(listOf(anna, piotr), search("company"))
        assertEquals(emptyList<Colleague>(), search("xyz"))
    }

    @Test
    fun emptyPhraseGivesEmptyListWithoutAQuery() {
        val storage = ListColleagueStorage(listOf(anna))
        val result = ColleagueSearchUseCase(Colleagues(storage)).searchColleagues("").blockingGet()

        assertEquals(emptyList<Colleague>(), result)
        // An empty phrase never reaches the storage, so loads stays 0.
        assertEquals(0, storage.loads)
    }

    /**
     * In-memory store; load uses fromCallable, so each subscription reads the list saved last.
     */
    private class MemoryRecentStorage : RecentColleagueStorage {
        var items: List<Colleague> = emptyList()
        override fun load(): Single<List<Colleague>> = Single.fromCallable { items }
        override fun saveItems(items: List<Colleague>) { this.items = items }
    }

    @Test
    fun recentColleaguesAreMostRecentFirstWithoutRepeatsAndAtMostTen() {
        val service = RecentColleagueService(MemoryRecentStorage())
        val people = (1..11).map { colleague("p$it") }
        val changes = service.observeChanges().test()

        people.forEach { service.addColleague(it).blockingAwait() }
        // Eleven additions, newest first, capped at ten: p11 down to p2, with p1 dropped.
        assertEquals(people.reversed().take(10), service.all().blockingGet())

        // Adding p6 again moves it to the front without a duplicate, and the size stays 10.
        service.addColleague(people[5]).blockingAwait()
        val afterRepeat = service.all().blockingGet()
        assertEquals(people[5], afterRepeat.first())
        assertEquals(10, afterRepeat.size)
        assertEquals(1, afterRepeat.count { it == people[5] })

        assertTrue(service.removeColleague(people[5].id).blockingGet())
        // Removing an id that is no longer there returns false; the count below shows it emits no
        // change.
        assertEquals(false, service.removeColleague(people[5].id).blockingGet())
        assertEquals(9, service.all().blockingGet().size)

        // the stored (empty) list, then each saved list: 11 additions, the repeat, one removal
        changes.assertValueCount(14)
        assertEquals(emptyList<Colleague>(), changes.values().first())
        assertEquals(service.all().blockingGet(), changes.values().last())
    }

    @Test
    fun userOutsideTheCompanyDomainIsLoggedOutAndRejected() {
        val authentication = FakeAuthentication("someone@other.example")

        // A user outside company.example gets UserDomainNotAllowed and is logged out exactly once.
        CurrentUser(authentication).observeAllowedUser().test().assertError(CurrentUser.UserDomainNotAllowed::class.java)
        assertEquals(1, authentication.logOuts)

        // A company.example user is let through with a single Unit.
        CurrentUser(FakeAuthentication("anna@company.example")).observeAllowedUser().test().assertValue(Unit)
    }
}
