/*
 * Supplies an OkHttpClient by handing an AuthInterceptor and a UserAgentInterceptor to
 * NetworkModule.provideOkHttpClient. The path from get() to provide() to provideWith() resolves
 * the auth interceptor first and the user agent interceptor second. provideValue() then calls the
 * module and rejects null. ContextStorageFactory yields the UserAgentInterceptor type taken here,
 * and RetrofitFactory takes the OkHttpClient type produced here.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import pl.com.meldalia.donpedro.remote.interceptor.AuthInterceptor;
import pl.com.meldalia.donpedro.remote.interceptor.UserAgentInterceptor;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    /**
     * Yields the AuthInterceptor, passed first to provideOkHttpClient.
     */
    private final Provider<AuthInterceptor> firstInterceptorProvider;
    /**
     * Yields the UserAgentInterceptor, passed second to provideOkHttpClient.
     */
    private final Provider<UserAgentInterceptor> secondInterceptorProvider;

    public OkHttpClientFactory(
            NetworkModule module,
            Provider<AuthInterceptor> firstInterceptorProvider,
            Provider<UserAgentInterceptor> secondInterceptorProvider) {
        this.module = module;
        this.firstInterceptorProvider = firstInterceptorProvider;
        this.secondInterceptorProvider = secondInterceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        return provide();
    }

    public OkHttpClient provide() {
        return provideWith(module, firstInterceptorProvider, secondInterceptorProvider);
    }

    public static OkHttpClient provideWith(
            NetworkModule module,
            Provider<AuthInterceptor> firstInterceptorProvider,
            Provider<UserAgentInterceptor> secondInterceptorProvider) {
            // Both interceptors are resolved again on every call; no client is kept between calls.
            return provideValue(module, firstInterceptorProvider.get(), secondInterceptorProvider.get());
    }

    public static OkHttpClientFactory create(
            NetworkModule module,
            Provider<AuthInterceptor> firstInterceptorProvider,
            Provider<UserAgentInterceptor> secondInterceptorProvider) {
        return new OkHttpClientFactory(module, firstInterceptorProvider, secondInterceptorProvider);
    }

    public static OkHttpClient provideValue(
            NetworkModule module,
            AuthInterceptor firstInterceptor,
            UserAgentInterceptor secondInterceptor) {
        // Throws NullPointerException with this message when provideOkHttpClient returns null.
        return Preconditions.checkNotNull(module.provideOkHttpClient(firstInterceptor, secondInterceptor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
