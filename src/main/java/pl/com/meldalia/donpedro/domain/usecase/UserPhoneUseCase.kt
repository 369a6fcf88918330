/*
 * Looks up the logged-in user's phone by passing their email to PhonesService.
 */
package pl.com.meldalia.donpedro.domain.usecase

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.services.CurrentUser
import pl.com.meldalia.donpedro.domain.services.PhonesService
import javax.inject.Inject

class UserPhoneUseCase @Inject constructor(
        private val currentUser:CurrentUser,
        private val phones:PhonesService) {

    /**
     * A null email gives a failed Single with IllegalStateException, so the caller gets the error
     * through the stream and nothing is thrown here.
     */
    fun fetchUserPhone(args:Unit) =
            currentUser.getEmail()?.let { phones.getPhone(it) } ?: Single.error(IllegalStateException("user is not logged"))
}
