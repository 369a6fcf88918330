/*
 * Builds the Authorization header pair that carries a bearer token.
 */
package pl.com.meldalia.donpedro.presentation.shared.network

object BearerAuth {
    fun bearerHeader(token: String) : Pair<String, String> {
        return "Authorization" to "Bearer $token"
    }
}
