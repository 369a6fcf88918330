/*
 * Contract for fetching the events of a calendar id between two date-times.
 */
package pl.com.meldalia.donpedro.domain.services

import io.reactivex.Single
import org.joda.time.DateTime
import pl.com.meldalia.donpedro.domain.model.calendar.Event

interface Calendars {
    fun search(id: String, from: DateTime, to: DateTime): Single<List<Event>>

}
