/*
 * Bridges Firebase Auth and Google Sign-In to the app's Authentication interface. The auth field
 * holds the FirebaseAuth instance that getEmail, observeUserChange and logOut use, while
 * getCurrentUser fetches the instance again. Signing in goes through observeUserChange, which
 * needs a Google account already signed in on the device. Once Firebase holds a user,
 * getCurrentUser turns it into a Token carrying an ID token, and logOut clears both the Firebase
 * and the Google session.
 */
package pl.com.meldalia.donpedro.auth

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import io.reactivex.Single
import javax.inject.Inject
import pl.com.meldalia.donpedro.domain.services.Authentication
import pl.com.meldalia.donpedro.domain.services.Authentication.Token
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.taskToSingle

class FirebaseAuthService @Inject constructor(
        private val context: Context
) : Authentication {

    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    override fun getEmail(): String? {
        return auth.currentUser?.email
    }

    /**
     * Emits an empty token instead of an error when nobody is signed in.
     */
    override fun getCurrentUser(): Single<Token> {
        val user = FirebaseAuth.getInstance().currentUser

        return if (user != null) {
            // Passing false reuses the cached ID token while it is still valid instead of forcing
            // a refresh, and the map step runs only after the task completes.
            user.getIdToken(false)
                    .taskToSingle()
                    .map {
                        val displayName: String = user.displayName.orEmpty()
                        val photoUrl = user.photoUrl?.toString().orEmpty()

                        Token(displayName, photoUrl, it.token.orEmpty())
                    }
        } else {
            Single.just(Token.empty())
        }
    }

    override fun observeUserChange(): Single<Unit> {
        // The body runs again on each subscription, so every subscriber starts its own Firebase
        // sign-in with the Google account's ID token.
        return Single.create<Unit> { source ->
            val account = GoogleSignIn.getLastSignedInAccount(context)
            if (account != null) {
                val credential = GoogleAuthProvider.getCredential(account.idToken, null)
                auth.signInWithCredential(credential)
                        .addOnCompleteListener(object : OnCompleteListener<AuthResult> {
                            override fun onComplete(task: Task<AuthResult>) {
                                if (task.isSuccessful) {
                                    source.onSuccess(Unit)
                                } else {
                                    source.onError(task.exception!!)
                                }
                            }
                        })
            } else {
                source.onError(IllegalStateException("no userName"))
            }
        }
    }

    override fun logOut() {
        auth.signOut()
        // The Google sign-out returns a Task that is not awaited, so it may still be running when
        // logOut returns; once it completes, observeUserChange finds no last account.
        GoogleSignIn.getClient(context, GoogleSignInConfig().buildOptions()).signOut()
    }
}
