package pl.com.meldalia.donpedro.domain.usecase

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.services.CurrentUser
import javax.inject.Inject

/** Checks if the user is logged in. */
class IsLoggedInUseCase @Inject constructor(private val currentUser:CurrentUser) {

    /**
     * The login state is read when execute is called, not when the Single is subscribed to.
     */
    fun execute(args:Unit) = Single.just(currentUser.isLoggedIn())
}
