/*
 * Gson uses these two methods as a matched pair on one JSON string, so a value it writes can be
 * read back in the same text form.
 */
package pl.com.meldalia.donpedro.presentation.shared.jsonAdapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.joda.time.DateTime
import java.lang.reflect.Type

/**
 * Reads and writes Joda DateTime as the API's ISO-8601 text, e.g. "2024-05-06T09:00:00.000+02:00".
 */
class DateTimeJsonAdapter : JsonSerializer<DateTime>, JsonDeserializer<DateTime> {

    /**
     * Joda's toString prints milliseconds and the zone offset, so the offset survives a write and
     * read.
     */
    override fun serialize(src: DateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.toString())

    /**
     * A non-string element fails in asString, and malformed text makes parse throw
     * IllegalArgumentException.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime =
        DateTime.parse(json.asString)
}
