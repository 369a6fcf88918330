/*
 * Hands out PreferenceStore instances for three scopes: app-wide, data and per-user, all sharing
 * one Gson and one context. Each call builds a new store, but stores with the same name read and
 * write the same preferences file.
 */
package pl.com.meldalia.donpedro.presentation.shared.common

import android.content.Context
import com.google.gson.Gson
import javax.inject.Inject
import pl.com.meldalia.donpedro.domain.services.CurrentUser

class PreferencesProvider @Inject constructor(
        private val gson: Gson,
        private val context: Context,
        private val currentUser: CurrentUser
) {
    companion object {
        private const val appPreferenceName = "app_data"
        private const val dataPreferenceName = "data"
    }

    /**
     * The email is read anew on each call, so after the current user changes, the next store
     * points at that user's file.
     */
    fun forCurrentUser(): PreferenceStore = forUser(currentUser.getEmail())

    fun forApp(): PreferenceStore {
        return PreferenceStore(gson, appPreferenceName, context)
    }

    fun forData(): PreferenceStore {
        return PreferenceStore(gson, dataPreferenceName, context)
    }

    private fun forUser(email: String?): PreferenceStore {
        return PreferenceStore(gson, userPreferenceName(email), context)
    }

    private fun userPreferenceName(email: String?): String {
        // A null email maps to the shared name user-anonymous.
        return "user-" + (email ?: "anonymous")
    }
}
