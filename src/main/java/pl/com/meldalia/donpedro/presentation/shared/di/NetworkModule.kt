/*
 * Assembles the HTTP stack that produces ApiService. An OkHttpClient carries the auth and
 * user-agent interceptors, and a Retrofit instance uses that client, the injected Gson and RxJava2
 * call adapters. ApiService is generated from that Retrofit instance. The client, Retrofit and
 * ApiService are singletons, so the whole app shares one connection pool and one service proxy.
 */
package pl.com.meldalia.donpedro.presentation.shared.di

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.Reusable
import okhttp3.OkHttpClient
import pl.com.meldalia.donpedro.remote.ApiService
import pl.com.meldalia.donpedro.remote.interceptor.AuthInterceptor
import pl.com.meldalia.donpedro.remote.interceptor.UserAgentInterceptor
import pl.com.meldalia.donpedro.presentation.shared.common.AppInfo
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

@Module
class NetworkModule {

    @Provides
    @Reusable
    fun provideUserAgentInterceptor(context: Context): UserAgentInterceptor {
        // The user-agent interceptor is built from AppInfo read off the application Context.
        return UserAgentInterceptor(AppInfo.fromContext(context))
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(
        firebaseAuthInterceptor: AuthInterceptor,
        userAgentInterceptor: UserAgentInterceptor
    ): OkHttpClient {
        // OkHttp runs application interceptors in the order they are added, so the auth
        // interceptor sees each request before the user-agent interceptor does.
        return OkHttpClient.Builder()
            .addInterceptor(firebaseAuthInterceptor)
            .addInterceptor(userAgentInterceptor)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(
        gson: Gson,
        okHttpClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(System.getProperty(BASE_URL_PROPERTY, "https://api.example/"))
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideApiEndpoints(retrofit: Retrofit): ApiService {
        // Retrofit generates the ApiService implementation from its interface annotations, using
        // the converter and call adapter configured above.
        return retrofit.create(ApiService::class.java)
    }

    companion object {
        /** The API's base URL can be set with this system property, e.g. to a local server. */
        const val BASE_URL_PROPERTY = "api.base.url"
    }
}
