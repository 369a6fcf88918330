package pl.com.meldalia.donpedro.colleagues

import android.app.Application
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.com.meldalia.donpedro.FakeAuthentication
import pl.com.meldalia.donpedro.FixedClock
import pl.com.meldalia.donpedro.domain.a.Colleague
import pl.com.meldalia.donpedro.domain.a.Presence
import pl.com.meldalia.donpedro.domain.a.SuccessStatus
import pl.com.meldalia.donpedro.domain.a.a.FromTo
import pl.com.meldalia.donpedro.domain.services.ColleaguesStatuses
import pl.com.meldalia.donpedro.domain.usecase.TodayEventsUseCase
import pl.com.meldalia.donpedro.presentation.shared.common.AppInfo
import pl.com.meldalia.donpedro.presentation.shared.network.GsonProvider
import pl.com.meldalia.donpedro.remote.ApiService
import pl.com.meldalia.donpedro.remote.interceptor.AuthInterceptor
import pl.com.meldalia.donpedro.remote.interceptor.UserAgentInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiRepositoriesTest {

    private val server = MockWebServer()
    private val client = OkHttpClient.Builder()
        .addInterceptor(AuthInterceptor(FakeAuthentication("me@company.example")))
        .addInterceptor(UserAgentInterceptor(AppInfo.fromContext(RuntimeEnvironment.getApplication())))
        .build()
    private val api = Retrofit.Builder().client(client).baseUrl(server.url("/"))
        .addConverterFactory(GsonConverterFactory.create(GsonProvider().createGson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build().create(ApiService::class.java)

    @After
    fun stop() = server.shutdown()

    private fun answer(vararg bodies: String) = bodies.forEach { server.enqueue(MockResponse().setBody(it)) }

    @Test
    fun colleaguesAreReadWithTheirEmailAsIdAndRequestsCarryTheHeaders() {
        answer("""{"colleagues":[{"givenName":"Anna","familyName":"Nowak","fullName":"Anna Nowak","email":"anna@company.example","alias":"anow"}]}""")

        val list = ColleagueListRepository(api).all().blockingGet()

        assertEquals(listOf(Colleague("anna@company.example", "Anna", "Nowak", "Anna Nowak", "anna@company.example", "anow")), list)
        val request = server.takeRequest()
        assertEquals("/colleagues", request.path)
        assertEquals("Bearer token-me@company.example", request.getHeader("Authorization"))
        assertEquals("Colleague finder/1.12.1 (552) Android", request.getHeader("User-Agent"))
    }

    @Test
    fun statusMapsPresenceAndFloorAndTheMissingEmployeeMessage() {
        answer("""{"msg":"At my desk","floor":"3","class":"in-work"}""",
            """{"msg":"Table tennis","class":"in-play-room"}""",
            """{"msg":"Holiday","class":"away"}""",
            """{"msg":"Nie ma takiego pracownika"}""")
        val statuses = ColleagueStatusRepository(api)

        assertEquals(SuccessStatus("At my desk", 3, Presence.InOffice), statuses.getColleague("anna").blockingGet())
        assertEquals(SuccessStatus("Table tennis", null, Presence.PlayRoom), statuses.getColleague("anna").blockingGet())
        assertEquals(Presence.NotInWork, statuses.getColleague("anna").blockingGet().type)
        statuses.getColleague("nobody").test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)
            .assertError(ColleaguesStatuses.UserNotFound::class.java)
        assertEquals("/status/anna", server.takeRequest().path)
    }

    @Test
    fun todaysEventsAreAskedFromNowToMidnightAndReadAsAllDayOrTimed() {
        answer("""{"events":[
            {"name":"Holiday","start":{"date":"2024-05-06"},"end":{"date":"2024-05-07"}},
            {"name":"Standup","start":{"datetime":"2024-05-06T09:00:00.000+02:00"},"end":{"datetime":"2024-05-06T09:15:00.000+02:00"},"location":"Room 1"}]}""")
        val now = DateTime.parse("2024-05-06T08:30:00.000+02:00")

        val events = TodayEventsUseCase(CalendarRepository(api), FixedClock(now)).fetchTodayEvents("anna").blockingGet()

        assertEquals(FromTo.ofDates(LocalDate(2024, 5, 6), LocalDate(2024, 5, 7)), events[0].fromTo)
        assertEquals(FromTo.DayType.Regular, events[1].fromTo.type)
        assertEquals(FromTo.Interval("09:00", "09:15"), events[1].fromTo.toInterval())
        assertEquals("Room 1", events[1].location)
        val request = server.takeRequest().requestUrl
        assertEquals("/calendars/anna", request.encodedPath())
        assertEquals(now, DateTime.parse(request.queryParameter("from")))
        assertEquals(DateTime.parse("2024-05-07T00:00:00.000+02:00"), DateTime.parse(request.queryParameter("to")))
    }
}
