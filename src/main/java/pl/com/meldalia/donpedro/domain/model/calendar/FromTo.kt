/*
 * Models an event's span as either two whole dates or two date-times, and can only be built
 * through the Factory functions, which also fix its DayType. Callers then test whether a moment
 * falls inside it, check its start or end date, or get display strings through Interval.
 */
package pl.com.meldalia.donpedro.domain.model.calendar

import org.joda.time.DateTime
import org.joda.time.LocalDate

data class FromTo private constructor(
        private val start: Moment,
        private val end: Moment,
        val type: DayType
) {
    /**
     * Each end is formatted by its own kind: date moments as dd-MM-yyyy, date-time moments only as
     * HH:mm.
     */
    fun toInterval() = Interval(start.format(), end.format())

    fun isWithin(moment: DateTime) = when (type) {
        // Only Regular spans can contain a moment, and both bounds are strict, so a moment equal
        // to the start or the end gives false.
        DayType.Regular -> (start as? Moment.DateTimeMoment)?.value?.isBefore(moment) == true && (end as? Moment.DateTimeMoment)?.value?.isAfter(moment) == true
        else -> false
    }

    /**
     * Date moments must equal the date exactly; date-time moments match on their calendar day in
     * their own zone.
     */
    fun startsOn(date: LocalDate) = start.matches(date)

    fun endsOn(date: LocalDate) = end.matches(date)

    enum class DayType {
        Regular,
        FullDay,
        SpanningDays
    }

    private sealed class Moment {
        internal abstract fun format(): String
        internal abstract fun matches(date: LocalDate): Boolean
        internal data class LocalDateMoment(val value: LocalDate) : Moment() {
            override fun format(): String = value.toString("dd-MM-yyyy")
            override fun matches(date: LocalDate): Boolean = date == value
            override fun toString(): String {
                return "Date(value=$value)"
            }
        }

        internal data class DateTimeMoment(val value: DateTime) : Moment() {
            override fun format(): String = value.toString("HH:mm")
            override fun matches(date: LocalDate): Boolean = value.toLocalDate() == date
            override fun toString(): String {
                return "DateTime(value=$value)"
            }
        }
    }

    data class Interval(val start: String, val end: String) {
        override fun toString(): String {
            return "Print(start=$start, end=$end)"
        }
    }

    companion object Factory {
        fun ofDates(from: LocalDate, to: LocalDate): FromTo = FromTo(Moment.LocalDateMoment(from), Moment.LocalDateMoment(to), DayType.FullDay)
        fun ofDateTimes(from: DateTime, to: DateTime): FromTo {
            // Compares each value's start of day, e.g. 09:00 to 17:00 on one day gives Regular,
            // while 23:00 to 01:00 the next day gives SpanningDays.
            val spansDays = from.withTimeAtStartOfDay() != to.withTimeAtStartOfDay()
            val type = if (spansDays) {
                DayType.SpanningDays
            } else {
                DayType.Regular
            }
            return FromTo(Moment.DateTimeMoment(from), Moment.DateTimeMoment(to), type)
        }
    }
}
