/*
 * Tests code built on shared preferences: HandleFirebaseAuthError's one-time decisions, the
 * recent-searches migrations, and lists of objects stored through Gson. PreferencesProvider gives
 * one store for the whole app (forApp) and one for the signed-in user (forCurrentUser), found
 * through CurrentUser and FakeAuthentication. Each handler test expects first-time behaviour, so
 * it relies on Robolectric giving each test fresh preferences.
 */
package pl.com.meldalia.donpedro.localstorage

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.com.meldalia.donpedro.FakeAuthentication
import pl.com.meldalia.donpedro.ListColleagueStorage
import pl.com.meldalia.donpedro.colleague
import pl.com.meldalia.donpedro.colleagues.RecentSearchesStorage
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.services.CurrentUser
import pl.com.meldalia.donpedro.domain.usecases.HandleFirebaseAuthError
import pl.com.meldalia.donpedro.domain.usecases.HandleFirebaseAuthError.AuthResult
import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations
import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations.RecentSearchesCleanupMigration
import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations.RecentSearchesV1Migration
import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations.RecentSearchesV2Migration
import pl.com.meldalia.donpedro.presentation.shared.common.PreferencesProvider
import pl.com.meldalia.donpedro.presentation.shared.network.GsonProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocalStorageTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val authentication = FakeAuthentication("me@company.example")
    private val preferences = PreferencesProvider(GsonProvider().createGson(), context, CurrentUser(authentication))

    @Test
    fun firebaseAuthErrorForcesLogoutOfALoggedUserOnceThenPassesThrough() {
        val handler = HandleFirebaseAuthError(CurrentUser(authentication), preferences.forApp())

        // With a logged user, the first call forces a logout, signing out once.
        assertEquals(AuthResult.forcedLogout(), handler.execute(true).blockingGet())
        assertEquals(1, authentication.logOuts)
        // The second call reports (true, false) and does not sign out again; the handler keeps its
        // state in the store it is given.
        assertEquals(AuthResult(true, false), handler.execute(true).blockingGet())
        assertEquals(1, authentication.logOuts)
    }

    @Test
    fun firebaseAuthErrorMarksANewUserOnceThenPassesThrough() {
        val handler = HandleFirebaseAuthError(CurrentUser(authentication), preferences.forApp())

        // Without a logged user, the first call marks a new user, the next passes through, and
        // nobody is logged out.
        assertEquals(AuthResult.newUser(), handler.execute(false).blockingGet())
        assertEquals(AuthResult(false, false), handler.execute(false).blockingGet())
        assertEquals(0, authentication.logOuts)
    }

    @Test
    fun storedPlainSearchesBecomeColleaguesOfTheCurrentUser() {
        val anna = colleague("anna")
        // Stores the old form: a JSON array of plain strings, with a repeat, under
        // localstorage:recent_searches in the "data" preferences.
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit()
            .putString("localstorage:recent_searches", """["anna","gone","anna"]""").commit()
        // The migrations run in this order: V1, then V2 looking names up in the colleague list,
        // then cleanup.
        val migrations = LocalStorageMigrations(preferences, listOf(
            RecentSearchesV1Migration(preferences),
            RecentSearchesV2Migration(preferences, ListColleagueStorage(listOf(colleague("piotr"), anna))),
            RecentSearchesCleanupMigration(preferences)))

        // Loading runs any pending migrations before reading.
        val recent = RecentSearchesStorage(preferences, migrations).load().blockingGet()

        // "anna" becomes the full colleague from storage, and its repeat is dropped. "gone"
        // matches nobody, so it becomes a colleague with only full name and alias set. Piotr was
        // never searched, so he is absent.
        assertEquals(listOf(anna, Colleague("", "", "", "gone", "", "gone")), recent)
        // Three migrations took the version to 3, kept in the current user's store.
        assertEquals(3, preferences.forCurrentUser().getInt("LocalStorageMigrations:version", 0))
    }

    @Test
    fun aStoredListOfColleaguesIsReadBackAsColleagues() {
        val store = preferences.forApp()
        store.putObject("people", listOf(colleague("anna")))

        // getList takes the element class, so the list comes back as Colleague objects equal to
        // the ones stored.
        assertEquals(listOf(colleague("anna")), store.getList("people", Colleague::class.java))
    }
}
