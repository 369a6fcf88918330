/*
 * Event time as a date-only value, a full date-time, or both; each is nullable and defaults to
 * null.
 */
package pl.com.meldalia.donpedro.remote

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.LocalDate

data class EventTime(
    @SerializedName("date")
    val date: LocalDate? = null,
    @SerializedName("datetime")
    val dateTime: DateTime? = null
)
