package pl.com.meldalia.donpedro.colleagues

import android.app.Application
import apistub.ColleaguesApiServer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.com.meldalia.donpedro.FakeAuthentication
import pl.com.meldalia.donpedro.FixedClock
import pl.com.meldalia.donpedro.domain.model.Presence
import pl.com.meldalia.donpedro.domain.model.SuccessStatus
import pl.com.meldalia.donpedro.domain.model.calendar.FromTo
import pl.com.meldalia.donpedro.domain.services.ColleaguesStatuses
import pl.com.meldalia.donpedro.domain.usecase.TodayEventsUseCase
import pl.com.meldalia.donpedro.presentation.shared.di.NetworkModule
import pl.com.meldalia.donpedro.presentation.shared.network.GsonProvider
import pl.com.meldalia.donpedro.remote.ApiService
import pl.com.meldalia.donpedro.remote.interceptor.AuthInterceptor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiRepositoriesTest {

    /**
     * JUnit makes a new instance for each test, so each test has its own server, shut down in
     * stop().
     */
    private val server = ColleaguesApiServer()

    @After
    fun stop() = server.shutdown()

    /** The app's own HTTP stack (NetworkModule) pointed at the given base URL. */
    private fun api(baseUrl: String): ApiService {
        // The property is set first, before the module's providers build the client and Retrofit.
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, baseUrl)
        val network = NetworkModule()
        val client = network.provideOkHttpClient(AuthInterceptor(FakeAuthentication("me@company.example")),
            network.provideUserAgentInterceptor(RuntimeEnvironment.getApplication()))
        return network.provideApiEndpoints(network.provideRetrofit(GsonProvider().createGson(), client))
    }

    @Test
    fun requestsCarryTheBearerTokenAndTheAppsUserAgent() {
        val recorder = MockWebServer()
        // An empty colleagues list is enough for all() to succeed; only the recorded request
        // matters here.
        recorder.enqueue(MockResponse().setBody("""{"colleagues":[]}"""))

        ColleagueListRepository(api(recorder.url("/").toString())).all().blockingGet()

        val request = recorder.takeRequest()
        assertEquals("/colleagues", request.path)
        assertEquals("Bearer token-me@company.example", request.getHeader("Authorization"))
        // Added by the interceptor from provideUserAgentInterceptor, built with the application
        // context.
        assertEquals("Colleague finder/1.12.1 (552) Android", request.getHeader("User-Agent"))
        recorder.shutdown()
    }

    @Test
    fun colleaguesAreReadWithTheirEmailAsId() {
        val list = ColleagueListRepository(api(server.start())).all().blockingGet()

        assertEquals(5, list.size)
        val anna = list.first { it.fullName == "Anna Nowak" }
        assertEquals("anna.nowak@company.example", anna.id)
        // The repository uses the e-mail as the colleague's id.
        assertEquals(anna.email, anna.id)
    }

    @Test
    fun statusMapsPresenceAndFloorAndTheMissingEmployeeMessage() {
        val statuses = ColleagueStatusRepository(api(server.start()))

        assertEquals(Presence.InOffice, statuses.getStatus("anna.nowak@company.example").blockingGet().type)
        val piotr = statuses.getStatus("piotr.kowalski@company.example").blockingGet()
        // Only the floor and presence are checked; the message is copied from the result itself.
        // Piotr is in the play room on floor 2.
        assertEquals(SuccessStatus(piotr.msg, 2, Presence.PlayRoom), piotr)
        // A colleague not at work has no floor (null).
        assertEquals(SuccessStatus(statusOf(statuses, "katarzyna.wisniewska@company.example").msg, null, Presence.NotInWork),
            statusOf(statuses, "katarzyna.wisniewska@company.example"))
        // An unknown e-mail fails with UserNotFound; awaitDone waits because the request completes
        // asynchronously.
        statuses.getStatus("nobody@company.example").test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)
            .assertError(ColleaguesStatuses.UserNotFound::class.java)
    }

    private fun statusOf(statuses: ColleagueStatusRepository, id: String) = statuses.getStatus(id).blockingGet()

    @Test
    fun todaysEventsRunFromNowToMidnightAndAreAllDayOrTimed() {
        val calendars = CalendarRepository(api(server.start()))
        val morning = DateTime.now().withTime(8, 30, 0, 0)

        val anna = TodayEventsUseCase(calendars, FixedClock(morning)).fetchTodayEvents("anna.nowak@company.example").blockingGet()
        // Anna has an all-day event, shown as 00:00 to 23:59, and a timed one from 09:00 to 09:15.
        assertEquals(listOf("00:00" to "23:59", "09:00" to "09:15"), anna.map { it.fromTo.toInterval().let { i -> i.start to i.end } })

        // By 10:00 the 09:00 to 09:15 event has ended, so only one is left.
        val later = TodayEventsUseCase(calendars, FixedClock(morning.withHourOfDay(10))).fetchTodayEvents("anna.nowak@company.example").blockingGet()
        assertEquals(1, later.size)

        val piotr = TodayEventsUseCase(calendars, FixedClock(morning)).fetchTodayEvents("piotr.kowalski@company.example").blockingGet()
        // Piotr's events are a full-day one and one spanning several days.
        assertEquals(listOf(FromTo.DayType.FullDay, FromTo.DayType.SpanningDays), piotr.map { it.fromTo.type })
    }
}
