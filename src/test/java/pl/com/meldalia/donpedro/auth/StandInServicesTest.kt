package pl.com.meldalia.donpedro.auth

import android.app.Application
import android.net.Uri
import android.os.Looper.getMainLooper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.com.meldalia.donpedro.domain.services.Authentication.Token
import pl.com.meldalia.donpedro.presentation.shared.RemoteConfigHelper
import pl.com.meldalia.donpedro.remote.PhoneRepositoryImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandInServicesTest {

    @After
    fun signOut() {
        FirebaseAuthServiceOf().logOut()
        FirebaseDatabase.clearForTest()
        FirebaseRemoteConfig.resetForTest()
    }

    private fun FirebaseAuthServiceOf() = FirebaseAuthService(RuntimeEnvironment.getApplication())

    @Test
    fun signedInAccountBecomesTheUserWithATokenCarryingIt() {
        val service = FirebaseAuthServiceOf()
        // With no account, the current user is Token.empty() rather than an error, while
        // observeUserChange fails with IllegalStateException.
        assertEquals(Token.empty(), service.getCurrentUser().blockingGet())
        service.observeUserChange().test().assertError(IllegalStateException::class.java)

        GoogleSignIn.setAccountForTest(GoogleSignInAccount.forTest("google-token", "anna@company.example", "Anna Nowak", Uri.parse("http://photo/anna")))
        // The sign-in finishes on the main looper, so the observer has its value only after
        // idle().
        val signIn = service.observeUserChange().test()
        shadowOf(getMainLooper()).idle()
        signIn.assertValue(Unit)

        assertEquals("anna@company.example", service.getEmail())
        val token = service.getCurrentUser().test()
        shadowOf(getMainLooper()).idle()
        val user = token.values().single()
        assertEquals("Anna Nowak", user.fullName)
        assertEquals("http://photo/anna", user.avatarUrl)
        // The encoded token carries the signed-in e-mail.
        assertTrue(user.encodedToken.contains("anna@company.example"))

        service.logOut()
        assertNull(service.getEmail())
        // logOut also clears the Google account, not just the app's user.
        assertNull(GoogleSignIn.getLastSignedInAccount(null))
    }

    @Test
    fun phoneIsStoredUnderTheUsersKeyAndEveryChangeIsEmitted() {
        val phones = PhoneRepositoryImpl()
        phones.storePhone("anna.nowak@company.example", "600100200")
        // loadPhone first emits the stored number, then each later change: 600100200, then
        // 600300400.
        val numbers = phones.loadPhone("anna.nowak@company.example").test()
        phones.storePhone("anna.nowak@company.example", "600300400")
        numbers.assertValues("600100200", "600300400")

        var stored: Any? = null
        FirebaseDatabase.getInstance().getReference("users/anna_nowak@company_example/phone").addValueEventListener(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { stored = snapshot.value }
            override fun onCancelled(error: DatabaseError) {}
        })
        assertEquals("600300400", stored)

        // A Long in place of a string makes the phone stream fail with IllegalStateException.
        FirebaseDatabase.getInstance().getReference("users/anna_nowak@company_example/phone").setValue(42L)
        numbers.assertError(IllegalStateException::class.java)
    }

    @Test
    fun remoteConfigReportsAnUpdateAndPhonesOnlyOnceANewerConfigIsActivated() {
        // Defaults before any fetch: up to date, and phones off.
        assertTrue(RemoteConfigHelper.isUpToDate)
        assertFalse(RemoteConfigHelper.isPhonesAvailable)

        // A recent_version of 553 counts as newer than the running app, so after activation
        // isUpToDate turns false.
        FirebaseRemoteConfig.publishForTest(mapOf("recent_version" to 553L, "phones_available" to true))
        RemoteConfigHelper.fetchUpdates()
        // The fetch and activation finish only when the main looper runs.
        shadowOf(getMainLooper()).idle()

        assertFalse(RemoteConfigHelper.isUpToDate)
        assertTrue(RemoteConfigHelper.isPhonesAvailable)
    }
}
