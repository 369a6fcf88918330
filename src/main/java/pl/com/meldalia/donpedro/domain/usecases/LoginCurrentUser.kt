/*
 * Use case that delegates to observeAllowedUser. A user outside the allowed domain is logged out,
 * and the Single fails with UserDomainNotAllowed.
 */
package pl.com.meldalia.donpedro.domain.usecases

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.services.CurrentUser

import javax.inject.Inject

class LoginCurrentUser @Inject constructor(private val currentUser: CurrentUser) : UseCase<Unit, Unit> {

    private val name = "login_current_user"
    override fun getName(): String = name

    override fun execute(arg: Unit): Single<Unit> {
        return currentUser.observeAllowedUser()
    }

}
