/*
 * Exposes the current user's info as the Single that CurrentUser returns.
 */
package pl.com.meldalia.donpedro.domain.usecase

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.services.CurrentUser
import javax.inject.Inject

/**
 * Use-case for fetching the current user's info
 */
class CurrentUserUseCase @Inject constructor(private val currentUser: CurrentUser) {

    /**
     * The Unit argument is ignored, and errors from observeUserInfo pass through as they are.
     */
    fun fetchCurrentUser(args:Unit):Single<CurrentUser.UserInfo> = currentUser.observeUserInfo()
}
