package pl.com.meldalia.donpedro.auth

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import pl.com.meldalia.donpedro.domain.services.CurrentUser

class GoogleSignInConfig {

    /**
     * Builds new options on every call; logOut depends on these matching sign-in.
     */
    fun buildOptions(): GoogleSignInOptions {
        return GoogleSignInOptions.Builder(GoogleSignInOptions.f)
                .b(CurrentUser.domain())
                .a("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .b()
                .build()
    }

}
