/*
 * Calendar entry with optional name and location; isMultiDay is true for both FullDay and
 * SpanningDays spans.
 */
package pl.com.meldalia.donpedro.domain.model.calendar

data class Event(
        val name: String?,
        val fromTo: FromTo,
        val location: String?
)  {
    val isMultiDay = fromTo.type != FromTo.DayType.Regular
}
