package pl.com.meldalia.donpedro

import android.net.Uri
import android.os.Looper.getMainLooper
import apistub.ColleaguesApiServer
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import org.joda.time.DateTime
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.com.meldalia.donpedro.auth.FirebaseAuthService
import pl.com.meldalia.donpedro.domain.Timed
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.services.Authentication
import pl.com.meldalia.donpedro.domain.services.Colleagues
import pl.com.meldalia.donpedro.presentation.shared.di.NetworkModule

fun colleague(alias: String, given: String = alias, family: String = "Nowak") =
    Colleague("$alias@company.example", given, family, "$given $family", "$alias@company.example", alias)

/** An account service holding one signed-in e-mail (or none). */
class FakeAuthentication(var signedIn: String?) : Authentication {
    // Counts calls to logOut, so a test can check that a rejected user was signed out exactly
    // once.
    var logOuts = 0
    override fun getEmail() = signedIn
    override fun getCurrentUser(): Single<Authentication.Token> =
        signedIn?.let { Single.just(Authentication.Token("User", "", "token-$it")) } ?: Single.error(IllegalStateException())
    override fun observeUserChange(): Single<Unit> = Single.just(Unit)
    // Clearing signedIn makes later getEmail calls return null and getCurrentUser fail, as after a
    // real sign-out.
    override fun logOut() { logOuts++; signedIn = null }
}

/** The colleague list source, counting loads; `failure` makes the next loads fail. */
class ListColleagueStorage(var list: List<Colleague>) : Colleagues.ColleagueStorage {
    /**
     * Counts every call to all(), failed ones included, so tests can count the cache's retries.
     */
    var loads = 0
    /**
     * Stays set until a test clears it, so every load fails while it is non-null.
     */
    var failure: Throwable? = null
    override fun all(): Single<List<Colleague>> {
        loads++
        return failure?.let { Single.error<List<Colleague>>(it) } ?: Single.just(list)
    }
}

/**
 * timestamp is writable so a test can move time forward between calls.
 */
class FixedClock(override var timestamp: DateTime) : Timed

/** Starts the colleagues API's stand-in, points the app at it and signs the account in through the app's own service. */
fun signInWithApi(server: ColleaguesApiServer, email: String, name: String, photo: Uri? = null) {
    // start() returns the server's base URL, which has to be in place before the app builds its
    // network stack.
    System.setProperty(NetworkModule.BASE_URL_PROPERTY, server.start())
    GoogleSignIn.setAccountForTest(GoogleSignInAccount.forTest("google-token", email, name, photo))
    // Subscribing turns the Google test account into the app's signed-in user; idling the main
    // looper lets that sign-in finish before the caller goes on.
    FirebaseAuthService(RuntimeEnvironment.getApplication()).observeUserChange().subscribe()
    shadowOf(getMainLooper()).idle()
}

/** Signs out, stops the server and forgets what the stand-ins were given. */
fun resetStandIns(server: ColleaguesApiServer) {
    GoogleSignIn.clearAccountForTest()
    FirebaseAuth.getInstance().signOut()
    FirebaseRemoteConfig.resetForTest()
    FirebaseDatabase.clearForTest()
    FirebaseAnalytics.clearLoggedEventsForTest()
    // Without this, the next test could be pointed at a server that is already shut down.
    System.clearProperty(NetworkModule.BASE_URL_PROPERTY)
    server.shutdown()
}
