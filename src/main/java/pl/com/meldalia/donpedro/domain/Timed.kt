/*
 * Contract for anything that carries a Joda DateTime timestamp.
 */
package pl.com.meldalia.donpedro.domain

import org.joda.time.DateTime

interface Timed {
    val timestamp: DateTime
}
