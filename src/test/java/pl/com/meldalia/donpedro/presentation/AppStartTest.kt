/*
 * Starts the app's real activities under Robolectric with its own application class and checks the
 * first screens. With nobody signed in, the login screen shows its sign-in button. The main screen
 * has its navigation tabs and shows the look-for screen. Idling the main looper after each setup
 * lets posted work and fragment transactions finish before the checks.
 */
package pl.com.meldalia.donpedro.presentation

import android.os.Looper.getMainLooper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.presentation.login.activities.LoginActivity
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment
import pl.com.meldalia.donpedro.presentation.shared.MainActivity

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun loginShowsTheSignInButtonAndTheMainScreenItsTabsAndTheLookForScreen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()

        assertTrue(RuntimeEnvironment.getApplication() is GlobalApplication)
        assertEquals(View.VISIBLE, login.binding.signInButton.visibility)
        // With nobody signed in, the login screen starts no other activity.
        assertEquals(null, shadowOf(login).nextStartedActivity)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()

        val menu = main.binding.navigation.menu
        // The navigation menu has exactly these three items, in this order.
        assertEquals(listOf(R.id.a_look_for, R.id.a_person, R.id.a_taran), (0 until menu.size()).map { menu.getItem(it).itemId })
        // LookForRootFragment can sit in a child fragment manager, so the search goes one level
        // down.
        val fragments = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
        assertTrue(fragments.any { it is LookForRootFragment && it.isVisible })
    }
}
