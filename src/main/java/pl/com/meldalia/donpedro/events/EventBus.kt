/*
 * Hands each published event to one settable provider; a later setProvider replaces it, and events
 * published before any is set are dropped.
 */
package pl.com.meldalia.donpedro.events

import android.os.Bundle

object EventBus {

    interface Event {
        val message: String
        val bundle: Bundle?
    }

    interface EventProvider {
        fun handle(event: Event)
    }

    private var provider: EventProvider? = null

    fun setProvider(provider: EventProvider) {
        this.provider = provider
    }

    fun publish(event: Event) {
        provider?.handle(event)
    }

}
