/*
 * OkHttp interceptor that sets the same user-agent header, built once from app info, on every
 * request.
 */
package pl.com.meldalia.donpedro.remote.interceptor

import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response
import pl.com.meldalia.donpedro.presentation.shared.common.AppInfo

class UserAgentInterceptor
@Inject constructor(appInfoProvider: AppInfo) : Interceptor {

    // For example, name App, versionName 1.2 and versionCode 12 give App/1.2 (12) Android.
    private val userAgent: String =
        "${appInfoProvider.name}/${appInfoProvider.versionName} (${appInfoProvider.versionCode}) Android"


    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any existing user-agent value.
        val request = chain.request().newBuilder()
            .header("user-agent", userAgent)
            .build()

        return chain.proceed(request)
    }
}
