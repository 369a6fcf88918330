package pl.com.meldalia.donpedro.domain.services

import io.reactivex.Single
import org.joda.time.DateTime
import pl.com.meldalia.donpedro.domain.model.calendar.Event

interface SearchHistory {
    /**
     * The matching events arrive as one list emission, not as a stream.
     */
    fun search(phrase: String, where: DateTime, from: DateTime): Single<List<Event>>

}
