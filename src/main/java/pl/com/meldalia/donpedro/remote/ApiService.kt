package pl.com.meldalia.donpedro.remote

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Represents the colleagues REST API
 */
interface ApiService {
    /**
     * Returns list of colleagues
     */
    @GET("colleagues")
    fun getColleagues(): Single<ColleaguesResponse>

    /**
     * Returns status of the colleague with the given id
     */
    @GET("status/{id}")
    fun getStatus(@Path("id") id: String): Single<ColleagueStatusResponse>

    /**
     * Returns calendar events of the colleague with the given id between from and to
     */
    @GET("calendars/{id}")
    fun getCalendar(
        @Path("id") id: String,
        @Query("from") from: String,
        @Query("to") to: String
    ): Single<CalendarResponse>
}
