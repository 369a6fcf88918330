/*
 * Backs the colleague lookup screen: a calendar action and a status action load data for a query,
 * and four contact actions pass the loaded colleague to the router. The status action runs in
 * stages: it checks whether the query is the current user, loads the colleague and publishes its
 * name and initial, loads the avatar URL, then fetches and applies the status. Each stage writes
 * its result into observable fields or subjects as it succeeds. The contact actions read the
 * colleague that the status action stored, so they only reach the router once a load has
 * succeeded. The calendar action is independent and only feeds the calendar list.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.colleague

import android.databinding.ObservableField
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import pl.com.meldalia.donpedro.domain.Timed
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.model.Status
import pl.com.meldalia.donpedro.domain.model.SuccessStatus
import pl.com.meldalia.donpedro.domain.model.calendar.FromTo
import pl.com.meldalia.donpedro.domain.usecase.AvatarUrlUseCase
import pl.com.meldalia.donpedro.domain.usecase.ColleagueStatusUseCase
import pl.com.meldalia.donpedro.domain.usecase.CurrentUserUseCase
import pl.com.meldalia.donpedro.domain.usecase.PhoneNumbersUseCase
import pl.com.meldalia.donpedro.domain.usecase.TodayEventsUseCase
import pl.com.meldalia.donpedro.domain.usecases.GetColleague
import pl.com.meldalia.donpedro.events.DefaultEvent
import pl.com.meldalia.donpedro.events.EventBus
import pl.com.meldalia.donpedro.presentation.lookFor.contact.ColleagueActions
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.ActionFactory
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.UseCaseRunner
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.setObservableValue
import pl.com.meldalia.donpedro.presentation.shared.common.drawable
import pl.com.meldalia.donpedro.presentation.shared.common.isAvailable
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.toSingle
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ColleagueLookForViewModel @Inject constructor(
        private val executor: UseCaseRunner,
        private val getColleagueStatus: ColleagueStatusUseCase,
        private val getColleague: GetColleague,
        private val getColleagueCalendar: TodayEventsUseCase,
        private val getAvatarUrl: AvatarUrlUseCase,
        private val router: ColleagueActions,
        private val getCurrentUserInfo: CurrentUserUseCase,
        private val getColleaguePhoneNumber: PhoneNumbersUseCase,
        private val clock: Timed,
        actions: ActionFactory) {

    /**
     * Set by the calendar action each time it runs, before the fetch, and kept untrimmed; reading
     * it before any calendar load throws.
     */
    lateinit var query: String

    val loadState = ObservableField(LoadState.Loading)
    val name = ObservableField("")
    val initial = ObservableField("")
    val statusMsg = ObservableField("")
    val statusFloor = ObservableField("")
    val statusType = ObservableField<Int>()
    val statusAvailable = ObservableField(false)
    /**
     * Both subjects start with a value (no URL, empty list), so a new subscriber always gets
     * something and then the latest value.
     */
    val avatarUrlSubject = BehaviorSubject.createDefault<AvatarUrlUseCase.AvatarUrl>(AvatarUrlUseCase.AvatarUrl.NoUrl)
    val calendarFeed = BehaviorSubject.createDefault(emptyList<ColleagueItem>())
    val isMyself = ObservableField(true)

    /**
     * Stays null until the status action loads a colleague; the contact actions check it.
     */
    var colleague: Colleague? = null
        private set

    enum class LoadState { Loading, Loaded, Error }

    val calendarAction = actions.create("loadColleagueCalendar") { query: String ->
        this.query = query
        getColleagueCalendar.fetchTodayEvents(query.trim())
                .map { rawCalendar -> rawCalendar.map({ ColleagueItem(it, clock) }) }
                .map { it.filter { it.type != FromTo.DayType.Regular } + it.filter { it.type == FromTo.DayType.Regular } }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { calendarFeed.onNext(it) }
    }

    val statusAction = actions.create("loadColleagueStatus") { query: String ->
        Single.just(query.trim())
                .flatMap { searchId ->
                    getCurrentUserInfo.fetchCurrentUser(Unit)
                            .doOnSuccess {
                                // Compared against the trimmed query, so surrounding spaces still
                                // match the current user's id; a match also publishes an event
                                // asking for the user's own status.
                                val isMe = it.id == searchId
                                isMyself.setObservableValue(isMe)
                                if(isMe) EventBus.publish(DefaultEvent("action_loadMyStatus"))
                            }
                            .map {
                                // Passes the search id on, not the user, so the next stage looks
                                // up the queried colleague.
                                searchId
                            }
                }
                .flatMap { executor.runUseCaseWithArg(getColleague, it) }
                .doOnSuccess(this::setColleague)
                .flatMap(this::loadAvatarUrl)
                .flatMap { getColleagueStatus.fetchStatus(it.id) }
                .doOnSuccess(this::applyStatus)
                .map { it as Status }
                .doOnError { loadState.setObservableValue(LoadState.Error) }
                .delay(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnSuccess { loadState.setObservableValue(LoadState.Loaded) }
    }

    val openHipchatAction = actions.create<Unit, Unit>("openHipchat") {
        this.colleague?.let { router.openUserChat(it) }
        // The router's result is ignored, and Unit is emitted whether or not a colleague is
        // loaded.
        it.toSingle()
    }

    val openEmailAction = actions.create<Unit, Unit>("openEmail") {
        this.colleague?.let { router.sendEmail(it) }
        it.toSingle()
    }

    val callAction = actions.create<Unit, Unit>("callColleague") {
        // Unlike chat and email, this returns the router's Single when a colleague is loaded and
        // emits Unit only when none is loaded.
        this.colleague?.run { router.callColleague(this) } ?: it.toSingle()
    }

    val smsAction = actions.create<Unit,Unit>("sendSMS") {
        this.colleague?.run { router.sendSms(this) } ?: it.toSingle()
    }

    private fun applyStatus(status:SuccessStatus) {
        statusMsg.setObservableValue(status.msg)
        // A missing floor shows as an empty string, not "null".
        statusFloor.setObservableValue(status.floor?.toString() ?: "")
        statusType.setObservableValue(status.type.drawable)
        statusAvailable.setObservableValue(status.type.isAvailable())
    }

    private fun loadAvatarUrl(colleague: Colleague): Single<Colleague> =
            getAvatarUrl.fetchAvatarUrl(colleague.id)
                    .doOnSuccess { avatarUrlSubject.onNext(it) }
                    .map { colleague }

    private fun setColleague(colleague: Colleague) {
        this.colleague = colleague
        name.setObservableValue(colleague.fullName)
        // Uses the first character of the alias, or an empty string when the alias is empty.
        initial.setObservableValue(colleague.alias.firstOrNull()?.toString()?:"")
    }
}
