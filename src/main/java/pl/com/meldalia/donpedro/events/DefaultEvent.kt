/*
 * A plain event with a message and an optional bundle.
 */
package pl.com.meldalia.donpedro.events

import android.os.Bundle

data class DefaultEvent(override val message: String, override val bundle: Bundle? = null) : EventBus.Event
