/*
 * Gson model of the calendar endpoint's reply: a list of events, each with an optional name,
 * location, and start and end time.
 */
package pl.com.meldalia.donpedro.remote

import com.google.gson.annotations.SerializedName

data class CalendarResponse(
    @SerializedName("events")
    val events: List<CalendarEvent> = emptyList()
) {
    data class CalendarEvent(
        @SerializedName("name")
        val name: String?,
        @SerializedName("start")
        val start: EventTime?,
        @SerializedName("end")
        val end: EventTime?,
        @SerializedName("location")
        val location: String?
    )
}
