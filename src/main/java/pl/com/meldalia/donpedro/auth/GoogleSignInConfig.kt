/*
 * Builds Google Sign-In options for FirebaseAuthService.logOut: default sign-in plus an ID token
 * and email, restricted to the hosted domain in CurrentUser.allowedDomain.
 */
package pl.com.meldalia.donpedro.auth

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import pl.com.meldalia.donpedro.domain.services.CurrentUser

class GoogleSignInConfig {

    fun buildOptions(): GoogleSignInOptions {
        return GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .setHostedDomain(CurrentUser.allowedDomain)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()
    }

}
