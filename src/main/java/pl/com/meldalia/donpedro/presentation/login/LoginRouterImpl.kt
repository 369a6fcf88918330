/*
 * Drives login navigation for one LoginActivity. It launches the Google sign-in screen for a
 * result, then turns the activity result into an event on one of two subjects. The result must
 * reach onActivityResult, because startGoogleSignIn only launches the screen and nothing else
 * feeds the subjects.
 */
package pl.com.meldalia.donpedro.presentation.login

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import pl.com.meldalia.donpedro.auth.GoogleSignInConfig
import pl.com.meldalia.donpedro.presentation.login.activities.LoginActivity
import pl.com.meldalia.donpedro.presentation.shared.MainActivity

class LoginRouterImpl @Inject constructor(
        private val activity: LoginActivity
) : LoginRouter {

    /**
     * Pairs the launch in startGoogleSignIn with the check in onActivityResult, so both must use
     * this same value.
     */
    private val googleSignInRequestCode = 123

    val googleLogInResultSubject = PublishSubject.create<Intent>()
    override val googleLogInResult: Observable<Intent>
        get() = googleLogInResultSubject

    private val resultFailedSubject = PublishSubject.create<Exception>()
    override val onResultFailed: PublishSubject<Exception>
        get() = resultFailedSubject

    override fun showLogin() {
        activity.startReveal()
    }

    override fun navigateToMain() {
        val intent = Intent(activity, MainActivity::class.java)
        activity.startActivity(intent)
        // Finishing the login activity keeps it off the back stack, so Back from the main screen
        // does not return here.
        activity.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Example: code 123 with RESULT_OK and an intent emits that intent; a cancelled result or
        // any other request code emits an IllegalStateException instead.
        if (requestCode == googleSignInRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            googleLogInResultSubject.onNext(data)
        } else {
            resultFailedSubject.onNext(IllegalStateException())
        }
    }

    override fun startGoogleSignIn() {
        val config = GoogleSignInConfig().buildOptions()
        val signInClient = GoogleSignIn.getClient(activity, config)
        val signInIntent = signInClient.getSignInIntent()

        activity.startActivityForResult(signInIntent, googleSignInRequestCode)
    }
}
