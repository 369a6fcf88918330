package pl.com.meldalia.donpedro.presentation.login

import android.app.Activity
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.presentation.PrivacyActivity
import pl.com.meldalia.donpedro.presentation.login.activities.LoginActivity
import pl.com.meldalia.donpedro.presentation.shared.MainActivity

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @After
    fun signOut() {
        GoogleSignIn.clearAccountForTest()
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Builds and resumes a fresh LoginActivity and lets its start-up work run.
     */
    private fun start(): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(getMainLooper()).idle()
        return login
    }

    /** Taps the button drawn inside SignInButton, as a user does; sign-in starts loading. */
    private fun tapSignIn(login: LoginActivity) {
        login.binding.signInButton.getChildAt(0).performClick()
        shadowOf(getMainLooper()).idle()
    }

    /** Answers the started sign-in with [resultCode], [email] (if any) having been picked in it. */
    private fun answerSignIn(login: LoginActivity, email: String?, resultCode: Int = Activity.RESULT_OK) {
        val started = shadowOf(login).nextStartedActivityForResult
        // The login screen must have started Google's sign-in action for result, with request code
        // 123.
        assertEquals(GoogleSignInClient.SIGN_IN_ACTION, shadowOf(login).nextStartedActivity.action)
        assertEquals(123, started.requestCode)
        // With a null e-mail no account is set, so the answer carries none and sign-in fails.
        email?.let { GoogleSignIn.setAccountForTest(GoogleSignInAccount.forTest("google-token", it, "Anna Nowak", Uri.EMPTY)) }
        // The started intent is passed back as the result data.
        shadowOf(login).receiveResult(started.intent, resultCode, started.intent)
        shadowOf(getMainLooper()).idle()
    }

    private fun signIn(login: LoginActivity, email: String?) {
        tapSignIn(login)
        answerSignIn(login, email)
    }

    /**
     * Flattens the view tree depth-first, each parent before its children.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Null when no snackbar is showing.
     */
    private fun snackbar(login: LoginActivity) = login.findViewById<TextView>(android.support.design.R.id.snackbar_text)?.text?.toString()

    /**
     * Expects exactly one ProgressBar in the window; single() fails otherwise.
     */
    private fun progress(login: LoginActivity) = login.window.decorView.all().single { it is ProgressBar }.visibility

    @Test
    fun nobodySignedInSeesTheSignInButton() {
        val login = start()

        assertEquals(View.VISIBLE, login.binding.container.visibility)
        assertEquals(View.VISIBLE, login.binding.signInButton.visibility)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun anAllowedAccountOpensTheMainScreen() {
        val login = start()
        signIn(login, "anna.nowak@company.example")

        // An allowed account opens MainActivity, finishes login and leaves the Firebase user
        // signed in with that e-mail.
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        assertTrue(login.isFinishing)
        assertEquals("anna.nowak@company.example", FirebaseAuth.getInstance().currentUser?.email)
    }

    @Test
    fun anotherDomainIsSignedOutAndToldToUseTheCompanyAccount() {
        val login = start()
        signIn(login, "anna@gmail.example")

        // A foreign domain is signed out of both Firebase and Google, told to use the company
        // account, and stays on the login screen.
        assertEquals(login.getString(R.string.login_with_your_gsuite), snackbar(login))
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(GoogleSignIn.getLastSignedInAccount(login))
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun anyOtherFailureShowsLoginFailed() {
        val login = start()
        signIn(login, null)

        // A result without an account gives the generic failure and leaves the button usable.
        assertEquals(login.getString(R.string.login_failed), snackbar(login))
        assertEquals(View.VISIBLE, login.binding.signInButton.visibility)
    }

    @Test
    fun aCancelledSignInEndsLoading() {
        val login = start()
        tapSignIn(login)
        // The progress bar shows while sign-in is pending and goes away once it is cancelled.
        assertEquals(View.VISIBLE, progress(login))
        answerSignIn(login, null, Activity.RESULT_CANCELED)

        assertEquals(View.GONE, progress(login))
        assertEquals(View.VISIBLE, login.binding.signInButton.visibility)
    }

    @Test
    fun anAllowedUserSignedInEarlierGoesStraightToTheMainScreen() {
        // The Firebase user from the first sign-in is still there when the second login screen
        // starts.
        signIn(start(), "anna.nowak@company.example")
        val again = start()

        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
        assertTrue(again.isFinishing)
        // That screen hides its content while it sends the user straight on.
        assertEquals(View.INVISIBLE, again.binding.container.visibility)
    }

    @Test
    fun thePrivacyButtonOpensThePolicy() {
        val login = start()
        login.binding.privacyBtn.performClick()
        val started = shadowOf(login).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, started.component?.className)

        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java, started).setup().get()
        // The WebView has to be loaded with the exact text of the raw privacy_policy resource.
        val policy = RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.privacy_policy).reader().readText()
        assertEquals(policy, shadowOf(privacy.binding.webView).lastLoadData.data)
    }
}
