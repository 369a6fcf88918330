/*
 * Gson uses these two methods as a matched pair on one JSON string, so a date it writes can be
 * read back unchanged.
 */
package pl.com.meldalia.donpedro.presentation.shared.jsonAdapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.LocalDate
import java.lang.reflect.Type

/**
 * Reads and writes Joda LocalDate as the API's ISO-8601 date, e.g. "2024-05-06".
 */
class LocalDateJsonAdapter : JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

    /**
     * toString gives only year, month and day, with no time or zone, so nothing else round-trips.
     */
    override fun serialize(src: LocalDate, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.toString())

    /**
     * A non-string element fails in asString, and text that parse rejects throws
     * IllegalArgumentException.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDate =
        LocalDate.parse(json.asString)
}
