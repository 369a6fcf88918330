/*
 * Adds UI helpers to the domain Presence: a status icon resource and an availability check.
 */
package pl.com.meldalia.donpedro.presentation.shared.common

import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.domain.model.Presence

val Presence.drawable: Int
    get() = when (this) {
        Presence.PlayRoom -> R.drawable.locator_play_room_user
        Presence.InOffice -> R.drawable.locator_present_user
        Presence.NotInWork -> R.drawable.locator_absent_user
    }

fun Presence.isAvailable(): Boolean {
    // NotInWork is the only one of the three cases that gives false.
    return this === Presence.InOffice
            || this === Presence.PlayRoom
}
