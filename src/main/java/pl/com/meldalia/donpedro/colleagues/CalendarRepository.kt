/*
 * Loads one calendar's events from ApiService for a time window and maps each response event to a
 * domain Event with a FromTo range. The request runs on the IO scheduler, and events are mapped in
 * the Single's map step, so one event whose times fit neither shape fails the whole result with
 * IllegalStateException.
 */
package pl.com.meldalia.donpedro.colleagues

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.joda.time.DateTime
import pl.com.meldalia.donpedro.remote.ApiService
import pl.com.meldalia.donpedro.remote.CalendarResponse
import pl.com.meldalia.donpedro.remote.EventTime
import pl.com.meldalia.donpedro.domain.model.calendar.Event
import pl.com.meldalia.donpedro.domain.model.calendar.FromTo
import pl.com.meldalia.donpedro.domain.services.Calendars

class CalendarRepository @Inject constructor(
        private val endpoints: ApiService
) : Calendars {

    override fun search(id: String, from: DateTime, to: DateTime): Single<List<Event>> {
        return endpoints.getCalendar(
                id = id,
                from = from.toString(),
                to = to.toString()
        )
        .subscribeOn(Schedulers.io())
        .map { mapEvents(it.events) }
    }

    private fun mapEvents(events: List<CalendarResponse.CalendarEvent>): List<Event> {
        return events.map { calendarEvent ->
            Event(calendarEvent.name, toEventRange(calendarEvent.start, calendarEvent.end), calendarEvent.location)
        }
    }

    private fun toEventRange(start: EventTime?, end: EventTime?): FromTo {
        // All-day dates take priority when both ends have them; a start with only a date and an
        // end with only a date-time fits neither branch and throws.
        return if (start?.date != null && end?.date != null) {
            FromTo.ofDates(start.date, end.date)
        } else if (start?.dateTime != null && end?.dateTime != null) {
            FromTo.ofDateTimes(start.dateTime, end.dateTime)
        } else {
            throw IllegalStateException("events have invalid properties start: $start, end: $end")
        }
    }
}
