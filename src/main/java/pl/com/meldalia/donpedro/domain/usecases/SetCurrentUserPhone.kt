/*
 * Use case that saves a phone number for the signed-in user, keyed by that user's e-mail.
 */
package pl.com.meldalia.donpedro.domain.usecases

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.services.CurrentUser
import pl.com.meldalia.donpedro.domain.services.PhonesService
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.toSingle

import javax.inject.Inject

class SetCurrentUserPhone @Inject constructor(private val currentUser: CurrentUser, private val phones: PhonesService) : UseCase<String, Unit> {

    override fun getName(): String = "set_current_user_phone"

    override fun execute(arg: String): Single<Unit> {
        // The phone is saved immediately during execute. Without a signed-in e-mail nothing is
        // saved, and the Single fails with IllegalStateException.
        val email = currentUser.getEmail()
        return if (email != null) {
            phones.savePhone(email, arg)
            Unit.toSingle()
        } else {
            Single.error(IllegalStateException("user not logged in"))
        }
    }
}
