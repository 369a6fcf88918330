/*
 * Forwards every handled event to Firebase Analytics, using the event's message as the event name
 * and its bundle as the parameters.
 */
package pl.com.meldalia.donpedro.auth

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import pl.com.meldalia.donpedro.events.EventBus

class FirebaseEventTracker(context: Context) : EventBus.EventProvider {
    private var analytics = FirebaseAnalytics.getInstance(context)

    override fun handle(event: EventBus.Event) {
        analytics.logEvent(event.message, event.bundle)
    }
}
