/*
 * Searches a colleague's calendar events from the clock's current moment up to the start of the
 * next day.
 */
package pl.com.meldalia.donpedro.domain.usecase

import io.reactivex.Single
import org.joda.time.DurationFieldType
import pl.com.meldalia.donpedro.domain.Timed
import pl.com.meldalia.donpedro.domain.model.calendar.Event
import pl.com.meldalia.donpedro.domain.services.Calendars
import javax.inject.Inject

class TodayEventsUseCase @Inject constructor(private val calendars:Calendars, private val clock:Timed) {

    fun fetchTodayEvents(colleagueId:String):Single<List<Event>> {
        // Read once, so both ends of the window come from the same instant.
        val now = clock.timestamp
        // For example, at 15:30 the day starts at 00:00 today, and adding one day gives 00:00
        // tomorrow.
        val tomorrow = now.withTimeAtStartOfDay().withFieldAdded(DurationFieldType.days(),1)
        return calendars.search(colleagueId,now,tomorrow)
    }
}
