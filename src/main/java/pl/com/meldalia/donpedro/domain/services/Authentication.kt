/*
 * Contract for the signed-in account: its e-mail, a token with name and avatar, a user-change
 * signal, and logout.
 */
package pl.com.meldalia.donpedro.domain.services

import io.reactivex.Single

interface Authentication {

    fun getEmail(): String?

    fun getCurrentUser(): Single<Token>

    fun observeUserChange(): Single<Unit>

    fun logOut()

    data class Token(val fullName: String, val avatarUrl: String, val encodedToken: String) {
        companion object {
            fun empty() = Token("", "", "")
        }
    }
}
