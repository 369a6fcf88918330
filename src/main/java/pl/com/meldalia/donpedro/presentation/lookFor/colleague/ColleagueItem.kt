/*
 * Turns one calendar event into display fields for a colleague's day, using the clock's current
 * timestamp to decide whether the event is ongoing and which of its start and end times to show.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.colleague

import android.databinding.ObservableField
import pl.com.meldalia.donpedro.domain.Timed
import pl.com.meldalia.donpedro.domain.model.calendar.Event
import pl.com.meldalia.donpedro.domain.model.calendar.FromTo

class ColleagueItem(val event: Event, clock:Timed) {
    val location = event.location
    val name = event.name
    /**
     * Computed once from the timestamp at construction; nothing here updates it later.
     */
    val ongoing = ObservableField(event.fromTo.isWithin(clock.timestamp))
    val type = event.fromTo.type

    val start:String?
    val end:String?

    init {
        val fromTo = event.fromTo
        val date = clock.timestamp.toLocalDate()
        // Regular events show both times; a multi-day event shows only its start on its first day,
        // only its end on its last day, and neither on a day in between.
        if (type == FromTo.DayType.Regular) {
            start = fromTo.toInterval().start
            end = fromTo.toInterval().end
        } else if (type == FromTo.DayType.SpanningDays && fromTo.startsOn(date)) {
            start = fromTo.toInterval().start
            end = null
        } else if(type == FromTo.DayType.SpanningDays && fromTo.endsOn(date)) {
            start = null
            end = fromTo.toInterval().end
        } else {
            start = null
            end = null
        }
    }
}
