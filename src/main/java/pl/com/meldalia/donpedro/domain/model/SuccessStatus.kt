/*
 * Status result with a message, an optional floor number and the presence kind.
 */
package pl.com.meldalia.donpedro.domain.model

data class SuccessStatus(val msg: String, val floor: Int?, val type: Presence) : Status()
