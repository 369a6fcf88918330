/*
 * Wraps Authentication to expose the signed-in user and to require an e-mail in the allowed
 * domain. observeAllowedUser chains a user-change signal, the current e-mail and a domain check.
 * On rejection it logs out and emits a UserDomainNotAllowed error.
 */
package pl.com.meldalia.donpedro.domain.services

import io.reactivex.Single

import javax.inject.Inject

class CurrentUser @Inject constructor(private val authentication: Authentication) {

    data class UserInfo(val fullName: String, val avatarUrl: String, val id: String)

    class UserDomainNotAllowed : Throwable()

    fun observeUserInfo(): Single<UserInfo> {
        /**
         * The id field is filled from the e-mail, or from an empty string when no one is signed
         * in.
         */
        return authentication.getCurrentUser().map {
            UserInfo(
                it.fullName,
                it.avatarUrl,
                getEmail() ?: ""
            )
        }
    }

    fun getEmail(): String? {
        return authentication.getEmail()
    }

    fun isLoggedIn() = getEmail() != null

    fun logOut() {
        authentication.logOut()
    }

    // Only users whose e-mail belongs to the allowed domain stay logged in
    fun observeAllowedUser(): Single<Unit> {
        return authentication
            .observeUserChange()
            .map { getEmail() }
            .map { it.isEmailDomainAllowed() }
            .flatMap { it.logoutAndRejectIfFalse() }
    }

    private fun String?.isEmailDomainAllowed(): Boolean {
        // A null e-mail counts as not allowed. The match includes the "@", so a longer domain with
        // the same ending is rejected.
        return this?.endsWith("@$allowedDomain", ignoreCase = true) ?: false
    }

    private fun Boolean.logoutAndRejectIfFalse(): Single<Unit> {
        return if (this) {
            Single.just(Unit)
        } else {
            logOut()
            Single.error(UserDomainNotAllowed())
        }
    }

    companion object {
        var allowedDomain = "company.example"
            private set
    }
}
