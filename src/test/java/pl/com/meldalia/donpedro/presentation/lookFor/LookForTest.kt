/*
 * Robolectric tests for the look-for screen and the code behind it. Each UI test signs in against
 * the stub colleagues server, builds MainActivity and reaches the LookForRootFragment nested one
 * level down. It then drives the screen's search view, suggestion list and recent-searches list.
 * Transitions use Rx delays on real time and network calls run on other threads, so every wait
 * idles the main looper and sleeps for the same span, polling a condition until a deadline. The
 * remaining tests build the state machine, the debounced machine, recent-search rows and the
 * recent-searches view model directly, with recording or stub collaborators.
 */
package pl.com.meldalia.donpedro.presentation.lookFor

import android.os.Looper.getMainLooper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import apistub.ColleaguesApiServer
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.SingleSubject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pl.com.meldalia.donpedro.FakeAuthentication
import pl.com.meldalia.donpedro.colleague
import pl.com.meldalia.donpedro.resetStandIns
import pl.com.meldalia.donpedro.signInWithApi
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.model.NoStatus
import pl.com.meldalia.donpedro.domain.model.Presence
import pl.com.meldalia.donpedro.domain.model.Status
import pl.com.meldalia.donpedro.domain.model.SuccessStatus
import pl.com.meldalia.donpedro.domain.services.ColleaguesStatuses
import pl.com.meldalia.donpedro.domain.services.RecentColleagueService
import pl.com.meldalia.donpedro.domain.services.RecentColleagueStorage
import pl.com.meldalia.donpedro.domain.usecase.AvatarUrlUseCase
import pl.com.meldalia.donpedro.domain.usecase.RecentSearchesUseCase
import pl.com.meldalia.donpedro.domain.usecases.DeleteColleagueFromRecentSearches
import pl.com.meldalia.donpedro.presentation.lookFor.adapters.RecentSearchesAdapter
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.RecentColleagueItem
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.RecentSearchesViewModel
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.ColleagueDetailsFragment
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.DebouncedMachine
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.LookForStateMachine
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.Navigator
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.StateMachineImpl
import pl.com.meldalia.donpedro.presentation.shared.LetterAvatarFactory
import pl.com.meldalia.donpedro.presentation.shared.MainActivity
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.ActionFactory
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.UseCaseRunner
import java.io.IOException
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LookForTest {

    /**
     * One stub server per test instance; signing in and resetStandIns in signOut both take it.
     */
    private val server = ColleaguesApiServer()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var root: LookForRootFragment

    @Before
    fun openLookFor() {
        // Signs in before setup() runs the activity through its lifecycle.
        signInWithApi(server, "me@company.example", "Me")
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        showing(controller.get())
    }

    private fun showing(activity: MainActivity) {
        main = activity
        // Each single() throws unless there is exactly one fragment, so a changed fragment nesting
        // fails here. Recreation yields new instances, which is why searchingSurvivesRecreation
        // calls this again.
        root = main.supportFragmentManager.fragments.single().childFragmentManager.fragments.single() as LookForRootFragment
        settle()
    }

    @After
    fun signOut() {
        resetStandIns(server)
    }

    private fun idle(millis: Long) {
        // Advances the looper clock and the wall clock by the same amount. Looper tasks posted
        // within that span run, and Rx timers counting real time get the time as well.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(millis)
    }

    /** The machine ignores taps and swallows back while a transition (and its 500 ms pause) runs: wait it out. */
    private fun settle() = waitUntil { (root.stateMachine as DebouncedMachine).isDisposed }

    /** Rx delays run in real time and network calls on other threads: idle and wait until it holds. */
    private fun waitUntil(condition: () -> Boolean) {
        // Ten-second cap. The condition is checked before every 20 ms step, so one that already
        // holds returns without idling.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            idle(20)
        }
    }

    /**
     * Walks the views depth-first in child order. EditText is a TextView, so inputs contribute
     * their text too.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Covers only laid-out children, which can be fewer than the adapter's items.
     */
    private fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    /**
     * Looked up on every read, so these follow fragment replacement; the !! fails the test if the
     * fragment is not attached.
     */
    private val suggestions get() = root.findSuggestionsFragment()!!.binding.recyclerView
    private val recent get() = root.findRecentSearchesFragment()!!.binding.recyclerView

    /**
     * Drags from the left edge across the list's full width at the row's vertical centre. With a
     * 400-pixel list: down at x 10, moves at 50, 90 and so on up to 410, up at 400. Each event is
     * stamped 16 ms after the previous one, and 16 ms of looper time and real time pass between
     * them.
     */
    private fun swipe(list: RecyclerView, row: View) {
        val y = row.top + row.height / 2f
        var time = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
            time += 16
            idle(16)
        }
        send(MotionEvent.ACTION_DOWN, 10f)
        for (x in 1..10) send(MotionEvent.ACTION_MOVE, 10f + x * list.width / 10f)
        send(MotionEvent.ACTION_UP, list.width.toFloat())
    }

    @Test
    fun tappingSearchStartsSearchingAndBackIsConsumedBackToTheStartStateThenPassedOn() {
        val search = root.binding.searchView
        val grayOut = root.findRecentSearchesFragment()!!.binding.grayOut
        // Start state: title shown, search not editable, gray-out invisible.
        assertEquals(listOf(View.VISIBLE, false, View.INVISIBLE), listOf(root.binding.title.visibility, search.editable, grayOut.visibility))

        search.performClick()
        waitUntil { search.editable }
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(root.binding.title.visibility, grayOut.visibility))
        // A back press during a transition would be swallowed, so wait for the machine to rest.
        settle()

        // The first back is taken and returns to the start state. The second, with nothing left to
        // undo, reaches the activity and finishes it.
        main.onBackPressed()
        waitUntil { !search.editable }
        settle()
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(root.binding.title.visibility, grayOut.visibility))
        assertFalse(main.isFinishing)

        main.onBackPressed()
        waitUntil { main.isFinishing }
    }

    @Test
    fun typingShowsExactlyTheMatchesChoosingOneOpensItsCardAndHeadsRecentSearchesASwipeRemovesIt() {
        root.binding.searchView.performClick()
        waitUntil { root.binding.searchView.editable }
        settle()
        // Against the stub server's data, "ska" matches exactly these two names in this order;
        // first() takes each row's first text.
        root.binding.searchView.binding.input.setText("ska")
        waitUntil { root.findSuggestionsFragment()!!.isVisible && suggestions.childCount > 0 }
        assertEquals(listOf("Katarzyna Wiśniewska", "Magdalena Lewandowska"), suggestions.rows().map { it.texts().first() })
        settle()

        // Tapping the second row's avatar opens that colleague's card.
        suggestions.rows()[1].findViewById<View>(R.id.avatar)!!.performClick()
        waitUntil { root.fragmentManager!!.fragments.any { it is ColleagueDetailsFragment } }
        // The first back leaves the card. After the machine settles, the second ends the search,
        // after which the chosen colleague heads recent searches with its status.
        main.onBackPressed()
        settle()
        main.onBackPressed()
        waitUntil { recent.childCount > 0 }
        assertEquals(listOf("Magdalena Lewandowska", "W biurze", "1"), recent.rows()[0].texts().take(3))

        // Removing the only entry empties the adapter and clears the view model's hasResults flag.
        swipe(recent, recent.rows()[0])
        waitUntil { recent.adapter!!.itemCount == 0 }
        assertFalse(root.findRecentSearchesFragment()!!.viewModel.hasResults.get())
    }

    @Test
    fun searchingSurvivesRecreation() {
        root.binding.searchView.performClick()
        waitUntil { root.binding.searchView.editable }
        settle()

        // recreate() destroys the activity and builds a new one. The machine's saved name must
        // come back and keep the title hidden.
        showing(controller.recreate().get())
        assertEquals("SearchOnRecentState", root.stateMachine.saveState())
        assertEquals(View.GONE, root.binding.title.visibility)
    }

    @Test
    fun machineMovesThroughTheStatesAndRestoresEachNameItSaves() {
        // Exercises the bare state machine with a recording navigator and no UI. Back is not taken
        // at the start but is taken once a colleague has been chosen. The recorded list fixes the
        // exact order of navigator calls across the three transitions.
        val navigator = RecordingNavigator()
        val machine = StateMachineImpl(navigator)
        machine.observeBack().test().assertValue(false)
        machine.searchFor("").test().assertComplete()
        machine.setSuggestionsVisible(true).test().assertComplete()
        assertEquals("SuggestionsState", machine.saveState())
        machine.selectColleague("anna").test().assertComplete()
        machine.observeBack().test().assertValue(true)
        assertEquals("RecentSearchesState", machine.saveState())
        assertEquals(listOf("collapseToolbar(false)", "setGrayOut(true)", "enableInput", "setExpanded(true)", "setRecentVisible(false)",
            "openColleague(anna)", "hideKeyboard", "hideKeyboard", "setGrayOut(false)", "setExpanded(false)", "setRecentVisible(true)", "disableInput", "showTitle"),
            navigator.calls)

        // Every name the machine saves can be restored and then saved again unchanged.
        // "SearchState" is not one of them, and restore rejects it by throwing at the call rather
        // than through the returned Completable.
        for (name in listOf("SearchOnRecentState", "SuggestionsState", "RecentSearchesState")) {
            machine.restore(name).test().assertComplete()
            assertEquals(name, machine.saveState())
        }
        assertThrows(LookForStateMachine.UnknownStateException::class.java) { machine.restore("SearchState") }
    }

    /**
     * The avatar URL is the id itself and a status never arrives, so nothing updates an item after
     * it is built.
     */
    private val statuses = object : ColleaguesStatuses {
        override fun resolveAvatarUrl(id: String) = id
        override fun getStatus(id: String): Single<SuccessStatus> = Single.never()
    }

    /**
     * Status defaults to NoStatus.
     */
    private fun recentItem(alias: String, status: Status = NoStatus) = RecentColleagueItem(
        RecentSearchesUseCase.ColleagueStatus(colleague(alias), status), AvatarUrlUseCase(statuses, FakeAuthentication("me@company.example")))

    @Test
    fun aRecentColleagueWithoutAFloorShowsNoFloor() {
        // A SuccessStatus with a null floor yields an empty floor string.
        assertEquals("", recentItem("anna", SuccessStatus("Zdalnie", null, Presence.NotInWork)).floor)
    }

    @Test
    fun aRecycledRecentRowWithoutAvatarKeepsItsInitialsWhenTheEarlierLoadEnds() {
        // The photo server answers 404 only after a 300 ms header delay, so the load for anna is
        // still running when the holder is rebound.
        val photos = MockWebServer()
        photos.enqueue(MockResponse().setResponseCode(404).setHeadersDelay(300, TimeUnit.MILLISECONDS))
        val initials = LetterAvatarFactory(main)
        val holder = RecentSearchesAdapter(initials).onCreateViewHolder(FrameLayout(main), 0)
        // Measures and lays out the row 400 pixels wide so its image view has a size to load into.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        holder.itemView.layout(0, 0, 400, holder.itemView.measuredHeight)

        holder.bind(recentItem("anna").apply { avatarUrl.set(AvatarUrlUseCase.AvatarUrl.Url(photos.url("/anna").toString(), "token")) })
        holder.bind(recentItem("piotr"))
        // Gives about one second of looper and real time, well past the 300 ms delay.
        repeat(50) { idle(20) }
        photos.shutdown()

        // The failed load for anna must not overwrite piotr's letter avatar. assertSame relies on
        // the factory returning the same drawable for the same letter.
        assertSame(initials.getAvatar("p"), holder.itemView.findViewById<ImageView>(R.id.avatarImage)!!.drawable)
    }

    @Test
    fun aFailingRecentSearchesLoadIsLoggedAndNotThrown() {
        // Storage whose load always fails.
        val storage = object : RecentColleagueStorage {
            override fun load(): Single<List<Colleague>> = Single.error(IOException("unreadable"))
            override fun saveItems(items: List<Colleague>) {}
        }
        val service = RecentColleagueService(storage)
        val errors = mutableListOf<Throwable>()
        // Collects errors that reach RxJava's global handler; the finally block resets it so the
        // handler does not leak into other tests.
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            RecentSearchesViewModel(RecentSearchesUseCase(service, statuses), DeleteColleagueFromRecentSearches(service),
                AvatarUrlUseCase(statuses, FakeAuthentication("me@company.example")), UseCaseRunner(), ActionFactory()).refresh()
            shadowOf(getMainLooper()).idle()
        } finally {
            RxJavaPlugins.reset()
        }
        // The failure must be handled inside the view model, so nothing reaches the global
        // handler.
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun debouncedMachineIgnoresEventsWhileATransitionRuns() {
        // Every Single the navigator returns stays pending until onSuccess, which keeps the first
        // transition running.
        val toolbar = SingleSubject.create<Unit>()
        val navigator = RecordingNavigator(toolbar)
        val machine = DebouncedMachine(StateMachineImpl(navigator), 0)

        // searchFor stops at the pending collapseToolbar. Meanwhile setSuggestionsVisible
        // completes without effect and back is swallowed, so only one navigator call is recorded.
        val search = machine.searchFor("").test()
        machine.setSuggestionsVisible(true).test().assertComplete()
        machine.observeBack().test().assertValue(true)
        assertEquals(listOf("collapseToolbar(false)"), navigator.calls)

        // Once the toolbar Single succeeds, searchFor completes and the next setSuggestionsVisible
        // is accepted. As in the undebounced trace, index 3 is then setExpanded(true).
        toolbar.onSuccess(Unit)
        waitUntil { search.completions() == 1L }
        machine.setSuggestionsVisible(true).test()
        assertEquals("setExpanded(true)", navigator.calls[3])
    }

    /**
     * Records each navigator call with its argument at call time, not on subscription. Methods
     * returning Single hand back the shared toolbar Single, which succeeds at once by default.
     */
    private class RecordingNavigator(private val toolbar: Single<Unit> = Single.just(Unit)) : Navigator {
        val calls = mutableListOf<String>()
        override fun showTitle(): Single<Unit> = toolbar.also { calls += "showTitle" }
        override fun disableInput() { calls += "disableInput" }
        override fun enableInput() { calls += "enableInput" }
        override fun collapseToolbar(expanded: Boolean): Single<Unit> = toolbar.also { calls += "collapseToolbar($expanded)" }
        override fun setExpanded(expanded: Boolean) { calls += "setExpanded($expanded)" }
        override fun setRecentVisible(visible: Boolean) { calls += "setRecentVisible($visible)" }
        override fun hideKeyboard() { calls += "hideKeyboard" }
        override fun openColleague(colleagueId: String) { calls += "openColleague($colleagueId)" }
        override fun setGrayOut(visible: Boolean) { calls += "setGrayOut($visible)" }
    }
}
