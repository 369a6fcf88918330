/*
 * Creates view intents, one that opens a chat with a given user and one that opens a fixed store
 * listing.
 */
package pl.com.meldalia.donpedro.presentation.shared.common

import android.content.Intent
import android.net.Uri

object IntentFactory {
    fun createUserChatIntent(id: String): Intent {
        // The id is appended to a custom-scheme URI without escaping. NEW_TASK lets the intent be
        // started from a context that is not an activity.
        return Intent(Intent.ACTION_VIEW, Uri.parse("hipchat://chat.example/user/$id"))
                .apply { this.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    }

    fun createPlayStoreIntent(): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.hipchat"))
                .apply { this.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    }
}
