/*
 * Robolectric tests for the profile tab. Each test signs in against the stub colleagues server
 * with a name and photo, optionally stores a phone number through PhoneRepositoryImpl and
 * publishes the phones_available remote-config flag. It then opens MainActivity, selects the
 * a_person tab and polls until the status text appears. From there the tests read the shown texts
 * and phone field, edit the number through the dialog, log out, or call the phone use cases
 * directly with nobody signed in.
 */
package pl.com.meldalia.donpedro.presentation.profile

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper.getMainLooper
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import apistub.ColleaguesApiServer
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.com.meldalia.donpedro.resetStandIns
import pl.com.meldalia.donpedro.signInWithApi
import pl.com.meldalia.donpedro.FakeAuthentication
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.domain.services.CurrentUser
import pl.com.meldalia.donpedro.domain.services.PhonesService
import pl.com.meldalia.donpedro.domain.usecase.UserPhoneUseCase
import pl.com.meldalia.donpedro.domain.usecases.SetCurrentUserPhone
import pl.com.meldalia.donpedro.presentation.login.activities.LoginActivity
import pl.com.meldalia.donpedro.presentation.shared.MainActivity
import pl.com.meldalia.donpedro.remote.PhoneRepositoryImpl

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val email = "anna.nowak@company.example"
    /**
     * Shared by signIn and reset.
     */
    private val server = ColleaguesApiServer()

    @Before
    fun signIn() {
        signInWithApi(server, email, "Anna Nowak", Uri.parse("http://photo/anna"))
    }

    @After
    fun reset() {
        resetStandIns(server)
    }

    /** Opens the main screen's a_person tab, as the app does, and waits until the profile is loaded. */
    private fun openProfile(phonesAvailable: Boolean): Pair<MainActivity, ProfileFragment> {
        // Published before the activity is built, which every test does through this method.
        FirebaseRemoteConfig.publishForTest(mapOf("phones_available" to phonesAvailable))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        main.binding.navigation.selectedItemId = R.id.a_person
        shadowOf(getMainLooper()).idle()
        val profile = main.supportFragmentManager.fragments.single { it is ProfileFragment } as ProfileFragment
        // The profile fills in only after further work, so wait for the status text rather than
        // assume one idle suffices.
        waitFor { texts(profile.binding.root).contains("W biurze") }
        return main to profile
    }

    private fun waitFor(condition: () -> Boolean) {
        // Ten-second cap. Each round runs pending looper tasks and then sleeps 10 ms so work on
        // other threads can finish; check throws IllegalStateException on timeout.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Returns a depth-first list of every TextView text under the view.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun profileShowsTheUsersNameStatusAndStoredPhone() {
        // Stored before opening, so the profile loads it into the phone field.
        PhoneRepositoryImpl().storePhone(email, "600100200")
        val (_, profile) = openProfile(phonesAvailable = true)

        val shown = texts(profile.binding.root)
        assertTrue(shown.containsAll(listOf("Anna Nowak", "3", "W biurze", "1.12.1 (552)")))
        assertEquals("600100200", profile.binding.phoneEditText.text.toString())
        assertEquals(View.VISIBLE, profile.binding.phoneInputContainer.visibility)
    }

    @Test
    fun savingANumberInTheDialogStoresItUnderTheUsersEmailAndShowsIt() {
        PhoneRepositoryImpl().storePhone(email, "600100200")
        val (_, profile) = openProfile(phonesAvailable = true)

        // The hitbox opens an AlertDialog whose input starts with the stored number.
        profile.binding.phoneEditHitbox.performClick()
        shadowOf(getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = findEditText(dialog.window!!.decorView)!!
        assertEquals("600100200", input.text.toString())
        input.setText("700800900")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()

        // The new number must reach both the repository, under the user's email, and the profile's
        // field.
        assertEquals("700800900", PhoneRepositoryImpl().loadPhone(email).blockingFirst())
        assertEquals("700800900", profile.binding.phoneEditText.text.toString())
        assertFalse(dialog.isShowing)
        assertEquals(0, FirebaseDatabase.listenerCountForTest("users/anna_nowak@company_example/phone"))
    }

    /**
     * Searches depth-first and returns the first EditText found, or null.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun logoutLeavesNobodySignedInAndStartsLogin() {
        PhoneRepositoryImpl().storePhone(email, "600100200")
        val (main, profile) = openProfile(phonesAvailable = true)

        profile.binding.logoutButton.performClick()
        shadowOf(getMainLooper()).idle()

        // Logout must clear both the Firebase and the Google sign-in, start LoginActivity and
        // finish the main screen.
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(GoogleSignIn.getLastSignedInAccount(main))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun aUserWithNoStoredNumberStillSeesTheirNameAndStatus() {
        val (_, profile) = openProfile(phonesAvailable = true)

        assertTrue(texts(profile.binding.root).containsAll(listOf("Anna Nowak", "3", "W biurze")))
        // With nothing stored, the field is empty while the name and status still show.
        assertEquals("", profile.binding.phoneEditText.text.toString())
    }

    @Test
    fun phoneRowIsHiddenWhenPhonesAreUnavailable() {
        PhoneRepositoryImpl().storePhone(email, "600100200")
        val (_, profile) = openProfile(phonesAvailable = false)

        assertEquals(View.GONE, profile.binding.phoneInputContainer.visibility)
    }

    @Test
    fun withNobodySignedInThePhoneIsNeitherSavedNorRead() {
        // Both use cases must report IllegalStateException through their Single rather than throw.
        val nobody = CurrentUser(FakeAuthentication(null))
        val phones = PhonesService(PhoneRepositoryImpl())

        SetCurrentUserPhone(nobody, phones).execute("600100200").test().assertError(IllegalStateException::class.java)
        UserPhoneUseCase(nobody, phones).fetchUserPhone(Unit).test().assertError(IllegalStateException::class.java)
    }
}
