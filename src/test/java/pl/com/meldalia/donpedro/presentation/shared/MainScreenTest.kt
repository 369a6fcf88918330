/*
 * Robolectric tests for the main activity: bottom-navigation tabs, the portal item, the update
 * prompt driven by remote config, back-press routing to fragments, and analytics from actions and
 * use cases. Each test signs in against the stub colleagues server, starts MainActivity and runs
 * the main looper until idle. Tab switches go through the navigation's selectedItemId. Analytics
 * events are read back by name from FirebaseAnalytics' test recording.
 */
package pl.com.meldalia.donpedro.presentation.shared

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper.getMainLooper
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import apistub.ColleaguesApiServer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pl.com.meldalia.donpedro.resetStandIns
import pl.com.meldalia.donpedro.signInWithApi
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.domain.usecases.UseCase
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment
import pl.com.meldalia.donpedro.presentation.profile.ProfileFragment
import pl.com.meldalia.donpedro.presentation.shared.ui.base.BackPressListener
import pl.com.meldalia.donpedro.presentation.shared.util.performTransaction
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.ActionFactory
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.UseCaseRunner

/** A shown screen that takes every back press. */
class ConsumingFragment : Fragment(), BackPressListener {
    /**
     * Succeeds at once with true, so every press is taken without delay.
     */
    override fun onBackPressRx(): Single<Boolean> = Single.just(true)
}

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Shared by signIn and reset.
     */
    private val server = ColleaguesApiServer()

    @Before
    fun signIn() {
        signInWithApi(server, "anna.nowak@company.example", "Anna Nowak")
    }

    @After
    fun reset() {
        resetStandIns(server)
    }

    private fun startMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        return main
    }

    /**
     * Selects a tab as a tap would and runs the looper work that follows.
     */
    private fun MainActivity.select(itemId: Int) {
        binding.navigation.selectedItemId = itemId
        shadowOf(getMainLooper()).idle()
    }

    /**
     * Lists the classes of visible fragments at the top level and one level of children, which is
     * where LookForRootFragment sits.
     */
    private fun MainActivity.shows(): List<Class<*>> = supportFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }.filter { it.isVisible }.map { it.javaClass }

    /**
     * Names of the analytics events recorded so far, in order.
     */
    private fun logged() = FirebaseAnalytics.getLoggedEventsForTest().map { it.name }

    @Test
    fun tabsSwitchBetweenTheLookForAndProfileScreens() {
        val main = startMain()
        assertTrue(LookForRootFragment::class.java in main.shows())

        main.select(R.id.a_person)
        assertTrue(ProfileFragment::class.java in main.shows())
        assertFalse(LookForRootFragment::class.java in main.shows())
        // Switching to the profile tab logs open_profile_section.
        assertTrue("open_profile_section" in logged())

        main.select(R.id.a_look_for)
        assertTrue(LookForRootFragment::class.java in main.shows())
    }

    @Test
    fun portalItemOpensThePortalAndKeepsTheTab() {
        val main = startMain()
        main.select(R.id.a_taran)

        // The portal item opens its URL in a browser instead of switching screens, so the
        // selection stays on the look-for tab.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse("http://partner-portal.example/?utm_source=donpedro"), started.data)
        assertEquals(R.id.a_look_for, main.binding.navigation.selectedItemId)
        assertTrue(LookForRootFragment::class.java in main.shows())
    }

    @Test
    fun withoutABrowserThePortalItemToastsNoBrowser() {
        // Makes Robolectric refuse intents that no registered activity handles, so opening the
        // portal fails as it would without a browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val main = startMain()
        main.select(R.id.a_taran)

        assertEquals(main.getString(R.string.no_browser), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.a_look_for, main.binding.navigation.selectedItemId)
    }

    @Test
    fun newerRecentVersionShowsTheUpdateDialogWhoseOkOpensTheStore() {
        // Sets recent_version to 553, one above the 552 in the version text the profile screen
        // shows.
        FirebaseRemoteConfig.publishForTest(mapOf("recent_version" to 553L))
        startMain() // its fetch activates the newer config, so the next start prompts
        val main = startMain()

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // OK must open the store URL, close the dialog and log its event after the presented one.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()

        assertEquals(Uri.parse(main.getString(R.string.google_play_url)), shadowOf(main).nextStartedActivity.data)
        assertFalse(dialog.isShowing)
        assertEquals(listOf("updateFromDialog_presented", "action_updateFromDialog_ok"), logged().filter { "update" in it })
    }

    @Test
    fun updateDialogCancelClosesItWithItsEvent() {
        val main = startMain()
        // Shows the dialog directly, without remote config.
        UpdateHelper.showUpdateDialog(main, false)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(getMainLooper()).idle()

        assertFalse(dialog.isShowing)
        assertNull(shadowOf(main).nextStartedActivity)
        // Exactly these two events, in this order.
        assertEquals(listOf("updateFromDialog_presented", "action_updateFromDialog_negative"), logged())
    }

    @Test
    fun withTheDefaultConfigNoDialogShows() {
        // Starts twice, so a config activated by the first fetch would show on the second start;
        // with defaults, neither start shows a dialog.
        startMain()
        startMain()
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(logged().any { "update" in it })
    }

    @Test
    fun backPressGoesToTheShownFragmentWhichMayTakeIt() {
        val main = startMain()
        // Made the primary navigation fragment so back presses go to it. It takes the press, and
        // the activity stays open.
        main.supportFragmentManager.performTransaction { ConsumingFragment().let { add(it, "taker"); setPrimaryNavigationFragment(it) } }
        shadowOf(getMainLooper()).idle()
        main.onBackPressed()
        assertFalse(main.isFinishing)

        main.select(R.id.a_look_for)
        Thread.sleep(600) // the look-for screen takes presses while its opening transition runs
        shadowOf(getMainLooper()).idle()
        main.onBackPressed() // the screen at rest lets it through
        // Allows up to 50 rounds of 10 ms for the finish to happen.
        repeat(50) { if (!main.isFinishing) { Thread.sleep(10); shadowOf(getMainLooper()).idle() } }
        assertTrue(main.isFinishing)
    }

    @Test
    fun actionsAndUseCasesPublishTheirEventsToAnalytics() {
        // Use case that returns its argument unchanged.
        val echo = object : UseCase<String, String> {
            override fun getName() = "echo"
            override fun execute(param: String) = Single.just(param)
        }
        val runner = UseCaseRunner()
        // The action logs action_say, then running echo with post left at its default logs echo
        // with the argument. The second run passes post = false and logs nothing, leaving two
        // events.
        ActionFactory().create<String, String>("say") { runner.runUseCaseWithArg(echo, it) }.execute("hi")
        runner.runUseCaseWithArg(echo, "quiet", post = false).blockingGet()

        val events = FirebaseAnalytics.getLoggedEventsForTest()
        assertEquals(listOf("action_say", "echo"), events.map { it.name })
        assertEquals("hi", events[1].params.getString("argument"))
    }
}
