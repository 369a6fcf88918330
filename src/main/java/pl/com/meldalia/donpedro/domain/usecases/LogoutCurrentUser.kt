/*
 * Use case that logs the user out as soon as execute is called, before any subscription, and
 * returns a Single emitting Unit.
 */
package pl.com.meldalia.donpedro.domain.usecases

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.services.CurrentUser

import javax.inject.Inject

class LogoutCurrentUser @Inject constructor(private val currentUser: CurrentUser) : UseCase<Unit, Unit> {

    private val name = "logout_current_user"

    override fun getName(): String = name

    override fun execute(arg: Unit): Single<Unit> {
        currentUser.logOut()
        return Single.just(Unit)
    }

}
