package pl.com.meldalia.donpedro.presentation.lookFor

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.ColleaguesApiServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import pl.com.meldalia.donpedro.resetStandIns
import pl.com.meldalia.donpedro.signInWithApi
import pl.com.meldalia.donpedro.FixedClock
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.auth.FirebaseAuthService
import pl.com.meldalia.donpedro.domain.model.calendar.Event
import pl.com.meldalia.donpedro.domain.model.calendar.FromTo
import pl.com.meldalia.donpedro.domain.services.CurrentUser
import pl.com.meldalia.donpedro.presentation.lookFor.adapters.EventHeaderItem
import pl.com.meldalia.donpedro.presentation.lookFor.adapters.EventItem
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueItem
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.ColleagueDetailsFragment
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.LookForNavigator
import pl.com.meldalia.donpedro.presentation.shared.MainActivity
import pl.com.meldalia.donpedro.presentation.shared.RemoteConfigHelper
import pl.com.meldalia.donpedro.presentation.shared.common.IntentFactory
import pl.com.meldalia.donpedro.presentation.shared.common.PreferencesProvider
import pl.com.meldalia.donpedro.presentation.shared.network.GsonProvider
import pl.com.meldalia.donpedro.remote.PhoneRepositoryImpl
import pl.com.meldalia.donpedro.storage.ColleagueStorage
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ColleagueCardTest {

    private val server = ColleaguesApiServer()
    /**
     * A getter, so each read asks Robolectric for the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val piotr = "piotr.kowalski@company.example"

    @Before
    fun signInWithPhones() {
        signInWithApi(server, "magdalena.lewandowska@company.example", "Magdalena Lewandowska")
        // Phones are published and fetched here so the card shows its phone button; idle() lets
        // the fetch complete.
        FirebaseRemoteConfig.publishForTest(mapOf("phones_available" to true))
        RemoteConfigHelper.fetchUpdates()
        shadowOf(getMainLooper()).idle()
    }

    @After
    fun reset() {
        resetStandIns(server)
    }

    /** Opens the card as the look-for screen's navigator does and waits until `loaded` holds for its view. */
    private fun openCard(id: String, loaded: (View) -> Boolean = { it.texts().contains("W pokoju zabaw") }): ColleagueDetailsFragment {
        // By default the card counts as loaded once Piotr's status text is visible.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        // LookForRootFragment sits in the child fragment manager of a top-level fragment.
        val root = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<LookForRootFragment>().single()
        LookForNavigator(root).openColleague(id)
        shadowOf(getMainLooper()).idle()
        // The navigator adds the card to the root fragment's own fragment manager.
        val card = root.fragmentManager!!.fragments.filterIsInstance<ColleagueDetailsFragment>().single()
        // The API answers on other threads, so the view fills in only after polling.
        waitUntil { loaded(card.view!!) }
        return card
    }

    private fun waitUntil(done: () -> Boolean) {
        // Gives up after 30 seconds of real time. Each round advances the main looper by 20 ms and
        // sleeps 5 ms so background threads can deliver.
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    private fun View.texts(): List<String> = when {
        // Hidden views and everything under them are skipped, so only what the user sees is
        // collected.
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun cardShowsNameStatusFloorAndTodaysEventsInOrderAndBecomesFirstRecentSearch() {
        val card = openCard(piotr)
        // Piotr has three events today, each drawn as one row.
        waitUntil { card.binding.recyclerView.childCount == 3 }

        val texts = card.view!!.texts()
        assertTrue(texts.containsAll(listOf("Piotr Kowalski", "W pokoju zabaw", "2")))
        // Rows come in time order: the all-day event, Hackathon on floor 2, then the remote one
        // from 20:00. Blank texts are dropped.
        assertEquals(listOf(listOf("All day"), listOf("Hackathon", "Piętro 2"), listOf("From 20:00", "Wdrożenie nocne", "Zdalnie")),
            (0 until 3).map { card.binding.recyclerView.getChildAt(it).texts().filter { it.isNotEmpty() } })

        // Opening the card saves Piotr to the current user's recent searches, at the front.
        val recent = PreferencesProvider(GsonProvider().createGson(), app, CurrentUser(FirebaseAuthService(app))).forCurrentUser()
            .getObject("localstorage:recent_searches", ColleagueStorage::class.java)!!
        assertEquals(piotr, recent.first().toDomain().id)
    }

    @Test
    fun unknownIdShowsTheFailureMessage() {
        // An unknown id shows the failure text; the check runs over the whole window, not just the
        // card's view.
        openCard("nobody@company.example") { it.rootView.texts().contains(app.getString(R.string.lookfor_get_data_failed)) }
    }

    @Test
    fun callDialsTheStoredNumberAndWithoutOneToasts() {
        val card = openCard(piotr)
        assertEquals(View.VISIBLE, card.binding.phone.visibility)
        card.binding.phone.performClick()
        // With no stored number, the toast names Piotr by his given name.
        assertEquals(app.getString(R.string.user_has_no_phone, "Piotr"), ShadowToast.getTextOfLatestToast())

        // Once a number is stored, the button dials it through a tel: URI.
        PhoneRepositoryImpl().storePhone(piotr, "600100200")
        card.binding.phone.performClick()
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:600100200"), dial.data)
    }

    @Test
    fun chatWithoutTheChatAppOpensTheStorePage() {
        val store = IntentFactory.createPlayStoreIntent()
        // Only the Play Store resolves, so the chat button opens the store page.
        shadowOf(app.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "Store" }
        })
        val card = openCard(piotr)
        card.binding.hipchat.performClick()
        assertEquals(store.data, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun emailOpensAMailAppAndWithoutOneToasts() {
        val card = openCard(piotr)
        card.binding.email.performClick()
        // No app handles mailto yet, so the card toasts.
        assertEquals(app.getString(R.string.no_email_apps), ShadowToast.getTextOfLatestToast())

        // The registered intent has to match the card's, trailing "?" included, for the package
        // manager to resolve it.
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$piotr?"))
        shadowOf(app.packageManager).addResolveInfoForIntent(mail, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" }
        })
        card.binding.email.performClick()
        assertEquals(mail.data, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun eventRowsAreEqualExactlyWhenTheirEventsAre() {
        val clock = FixedClock(DateTime(2024, 5, 14, 8, 30))
        val fromTo = FromTo.ofDateTimes(clock.timestamp, clock.timestamp.plusHours(1))
        fun row(name: String) = EventItem(ColleagueItem(Event(name, fromTo, null), clock), EventHeaderItem(R.string.today))

        // Rows built from equal events are equal and hash alike; a different event name makes them
        // unequal.
        assertEquals(row("Hackathon"), row("Hackathon"))
        assertEquals(row("Hackathon").hashCode(), row("Hackathon").hashCode())
        assertNotEquals(row("Hackathon"), row("Wdrożenie"))
    }

    @Test
    fun startAndEndShowOnlyTheTimesThatFallOnTodayPerDayType() {
        val now = DateTime(2024, 5, 14, 8, 30)
        fun item(fromTo: FromTo) = ColleagueItem(Event("e", fromTo, null), FixedClock(now)).let { it.start to it.end }

        // Starts and ends today: both times are shown.
        assertEquals("09:00" to "09:15", item(FromTo.ofDateTimes(now.withTime(9, 0, 0, 0), now.withTime(9, 15, 0, 0))))
        // A whole-day date range shows no times.
        assertEquals(null to null, item(FromTo.ofDates(now.toLocalDate(), now.toLocalDate().plusDays(1))))
        // Starts today and ends tomorrow: only the start is shown.
        assertEquals("20:00" to null, item(FromTo.ofDateTimes(now.withTime(20, 0, 0, 0), now.plusDays(1).withTime(2, 0, 0, 0))))
        // Started yesterday and ends today: only the end is shown.
        assertEquals(null to "02:00", item(FromTo.ofDateTimes(now.minusDays(1).withTime(20, 0, 0, 0), now.withTime(2, 0, 0, 0))))
        // Spans all of today: neither time is shown.
        assertEquals(null to null, item(FromTo.ofDateTimes(now.minusDays(1), now.plusDays(1))))
    }
}
