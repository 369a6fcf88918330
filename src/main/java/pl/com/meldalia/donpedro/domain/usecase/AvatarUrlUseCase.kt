package pl.com.meldalia.donpedro.domain.usecase

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.services.Authentication
import pl.com.meldalia.donpedro.domain.services.ColleaguesStatuses
import javax.inject.Inject

/**
 * Use case for getting a colleague avatar address.
 */
class AvatarUrlUseCase @Inject constructor(
        private val userStatus:ColleaguesStatuses,
        private val authentication:Authentication) {

    /**
     * Avatar's url for the given colleague, together with the current user's token. Gives NoUrl for an empty id or
     * when the current user can't be fetched.
     */
    fun fetchAvatarUrl(colleagueId:String):Single<AvatarUrl> =
            when {
                // An empty id returns NoUrl without asking authentication for the current user.
                colleagueId.isEmpty() -> Single.just(AvatarUrl.NoUrl)
                else -> authentication.getCurrentUser()
                        .map<AvatarUrl> { AvatarUrl.Url(userStatus.resolveAvatarUrl(colleagueId),token = it.encodedToken) }
                        .onErrorReturnItem(AvatarUrl.NoUrl)
            }

    /**
     * This class is sealed, so a `when` over Url and NoUrl covers every case without an else
     * branch.
     */
    sealed class AvatarUrl {

        /**
         * Address of the avatar resource and the token needed to fetch it.
         */
        data class Url(val url:String, val token:String) : AvatarUrl()

        /**
         * A failure from currentUser or from resolveAvatarUrl also ends here, because errors are replaced
         * by NoUrl.
         */
        object NoUrl : AvatarUrl()
    }
}
