/*
 * OkHttp interceptor that adds a bearer token header for the current user to every outgoing
 * request. It blocks the calling network thread while it reads the token.
 */
package pl.com.meldalia.donpedro.remote.interceptor

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import pl.com.meldalia.donpedro.domain.services.Authentication
import pl.com.meldalia.donpedro.presentation.shared.network.BearerAuth

class AuthInterceptor
@Inject constructor(private val authentication: Authentication) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // blockingGet throws when there is no current user, failing this request.
        val userToken = authentication.getCurrentUser().blockingGet()

        // bearerHeader returns a name and value pair, split here into two locals.
        val (headerName, headerValue) = BearerAuth.bearerHeader(userToken.encodedToken)

        // addHeader appends rather than replaces, so any header of the same name already on the
        // request is kept.
        val request = chain.request().newBuilder()
            .addHeader(headerName, headerValue)
            .build()

        return chain.proceed(request)
    }
}
