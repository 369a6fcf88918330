/*
 * Builds a Gson instance that reads and writes Joda DateTime and LocalDate values through the
 * project's own adapters. Each createGson call builds and returns a new instance configured the
 * same way.
 */
package pl.com.meldalia.donpedro.presentation.shared.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.joda.time.DateTime
import org.joda.time.LocalDate
import pl.com.meldalia.donpedro.presentation.shared.jsonAdapters.DateTimeJsonAdapter
import pl.com.meldalia.donpedro.presentation.shared.jsonAdapters.LocalDateJsonAdapter

class GsonProvider {
    fun createGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, DateTimeJsonAdapter())
            .registerTypeAdapter(LocalDate::class.java, LocalDateJsonAdapter())
            .create()
    }
}
