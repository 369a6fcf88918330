/*
 * Gives the current system time, read anew on every timestamp access, as an injectable Timed.
 */
package pl.com.meldalia.donpedro.events

import javax.inject.Inject
import org.joda.time.DateTime
import pl.com.meldalia.donpedro.domain.Timed

class SystemClock @Inject constructor() : Timed {
    override val timestamp: DateTime
        get() = DateTime.now()
}
