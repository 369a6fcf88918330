/*
 * Backs the user profile screen with bindable fields and three actions: logout, setting the phone
 * number and loading profile data. Loading fetches the phone number and, in a separate chain, the
 * current user and then that user's colleague status. Each result is written into the fields as it
 * arrives. The two chains are zipped, so the action completes only once both have succeeded.
 */
package pl.com.meldalia.donpedro.presentation.profile

import android.databinding.ObservableField
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import javax.inject.Inject
import pl.com.meldalia.donpedro.domain.usecases.LogoutCurrentUser
import pl.com.meldalia.donpedro.domain.usecases.SetCurrentUserPhone
import pl.com.meldalia.donpedro.domain.model.SuccessStatus
import pl.com.meldalia.donpedro.domain.usecase.ColleagueStatusUseCase
import pl.com.meldalia.donpedro.domain.usecase.CurrentUserUseCase
import pl.com.meldalia.donpedro.domain.usecase.UserPhoneUseCase
import pl.com.meldalia.donpedro.domain.services.CurrentUser
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.ActionFactory
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.UseCaseRunner
import pl.com.meldalia.donpedro.presentation.shared.ui.base.RxDisposer
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.setObservableValue
import pl.com.meldalia.donpedro.presentation.shared.common.drawable
import pl.com.meldalia.donpedro.presentation.shared.common.isAvailable

class UserProfilePresenter @Inject constructor(
        private val executor: UseCaseRunner,
        private val getUserInfo: CurrentUserUseCase,
        private val logoutCurrentUser: LogoutCurrentUser,
        private val getColleagueStatus: ColleagueStatusUseCase,
        private val getPhoneNumber: UserPhoneUseCase,
        private val setCurrentUserPhoneNumber: SetCurrentUserPhone,
        actionFactory: ActionFactory
) : RxDisposer() {
    val fullName = ObservableField<String>("")
    val avatarUrl = ObservableField<String>("")
    /**
     * Has no initial value, so it stays null until a status has been loaded.
     */
    val statusCode = ObservableField<Int>()
    val statusFloor = ObservableField<String>("")
    val statusMsg = ObservableField<String>("")
    val online = ObservableField<Boolean>(false)
    /**
     * Filled only by loadUserInfoAction; setPhoneNumberAction does not write it.
     */
    val phoneNumber = ObservableField<String>("")

    /**
     * Logout takes no argument, so the use case is run without one.
     */
    val logoutAction = actionFactory.create<Unit, Unit>("logout") {
        executor.runUseCase(logoutCurrentUser)
    }

    val setPhoneNumberAction = actionFactory.create<String, Unit>("setPhoneNumber") {
        executor.runUseCaseWithArg(setCurrentUserPhoneNumber, it)
    }

    val loadUserInfoAction = actionFactory.create<Unit, SuccessStatus>("getCurrentUserInfo") {
        // The phone request is independent of the user chain. A missing number reads as an empty
        // one; if the user chain fails, the zipped Single fails and the action emits no status.
        val getPhone = getPhoneNumber.fetchUserPhone(Unit)
                .onErrorReturnItem("")
                .doOnSuccess(Consumer<String> { phoneNumber.setObservableValue(it) })

        // Name and avatar are set before the status request, so they remain shown even if fetching
        // the status fails.
        val userRequest = getUserInfo.fetchCurrentUser(Unit)
                .doOnSuccess(Consumer<CurrentUser.UserInfo> {
                    fullName.setObservableValue(it.fullName)
                    avatarUrl.setObservableValue(it.avatarUrl)
                })
                .flatMap {
                    // The status is looked up by the id of the user just fetched, so this call
                    // waits for the user request.
                    getColleagueStatus.fetchStatus(it.id)
                }
                .doOnSuccess(Consumer<SuccessStatus> {
                    statusMsg.setObservableValue(it.msg)
                    // A null floor shows as an empty string.
                    statusFloor.setObservableValue(it.floor?.toString() ?: "")
                    // The same status type sets both statusCode and online.
                    statusCode.setObservableValue(it.type.drawable)
                    online.setObservableValue(it.type.isAvailable())
                })
        // The phone number is loaded alongside, but only the colleague status is emitted
        Single.zip(getPhone, userRequest, BiFunction<String, SuccessStatus, SuccessStatus> { _, status -> status })
    }
}
