/*
 * Handles a one-time authentication error, tracked by a Boolean flag in app-scoped preferences.
 * The first execute logs out a signed-in user, or only sets the flag for a signed-out one. Both
 * paths set the flag, so later calls just echo userIsLogged with forcedLogout false. The work runs
 * when execute is called, not when the Single is subscribed.
 */
package pl.com.meldalia.donpedro.domain.usecases

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.services.CurrentUser
import pl.com.meldalia.donpedro.presentation.shared.common.PreferenceStore

import javax.inject.Inject
import javax.inject.Named

class HandleFirebaseAuthError @Inject constructor(
    private val currentUser: CurrentUser,
    @Named("appScopedPreferences") private val preferences: PreferenceStore
) : UseCase<Boolean, HandleFirebaseAuthError.AuthResult> {

    // The error is handled only once; afterwards the login state is passed through unchanged
    override fun execute(userIsLogged: Boolean): Single<AuthResult> = when {
        // Example: once the flag is set, execute(true) yields AuthResult(true, false) without
        // logging out.
        isFirebaseErrorHandled() -> Single.just(AuthResult(userIsLogged, false))
        userIsLogged -> handleForcedLogout()
        else -> handleNewUser()
    }

    override fun getName(): String {
        return "handleFirebaseAuthError"
    }

    data class AuthResult(val userIsLogged: Boolean, val forcedLogout: Boolean) {
        companion object {
            fun forcedLogout() = AuthResult(false, true)
            fun newUser() = AuthResult(false, false)
        }
    }

    private fun isFirebaseErrorHandled(): Boolean {
        return preferences.getBoolean(FIREBASE_ERROR_HANDLED, false)
    }

    private fun handleNewUser(): Single<AuthResult> {
        preferences.putBoolean(FIREBASE_ERROR_HANDLED, true)
        return Single.just(AuthResult.newUser())
    }


    private fun handleForcedLogout(): Single<AuthResult> {
        currentUser.logOut()
        // The flag is written after logOut, so this path logs a user out only while the stored
        // flag is unset.
        preferences.putBoolean(FIREBASE_ERROR_HANDLED, true)
        return Single.just(AuthResult.forcedLogout())
    }

    companion object {
        private const val FIREBASE_ERROR_HANDLED = "FirebaseErrorHandled"
    }
}
