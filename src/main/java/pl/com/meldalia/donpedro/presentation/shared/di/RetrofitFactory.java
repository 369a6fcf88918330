/*
 * Sits between the Gson and OkHttpClient factories and ApiServiceFactory. It takes the Gson and
 * OkHttpClient types those factories produce and yields the Retrofit that ApiServiceFactory passes
 * to provideApiEndpoints. get() and provide() reach the static provideWith(), and provideValue()
 * makes the module call with its null check.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import javax.inject.Provider;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds Retrofit from an Gson and an OkHttpClient through NetworkModule.provideRetrofit. Each get()
 * resolves both dependencies again.
 */
public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;
    /**
     * Yields the Gson given first to provideRetrofit.
     */
    private final Provider<Gson> gsonProvider;
    /**
     * Yields the OkHttpClient given second to provideRetrofit; each call runs its chain of
     * interceptor providers again unless that provider caches.
     */
    private final Provider<OkHttpClient> okHttpProvider;

    public RetrofitFactory(
            NetworkModule module,
            Provider<Gson> gsonProvider,
            Provider<OkHttpClient> okHttpProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.okHttpProvider = okHttpProvider;
    }

    @Override
    public Retrofit get() {
        return provide();
    }

    public Retrofit provide() {
        return provideWith(module, gsonProvider, okHttpProvider);
    }

    public static Retrofit provideWith(
            NetworkModule module,
            Provider<Gson> gsonProvider,
            Provider<OkHttpClient> okHttpProvider) {
        // The Gson provider is asked before the OkHttpClient provider, because arguments are
        // evaluated left to right.
        return provideValue(module, gsonProvider.get(), okHttpProvider.get());
    }

    public static RetrofitFactory create(
            NetworkModule module,
            Provider<Gson> gsonProvider,
            Provider<OkHttpClient> okHttpProvider) {
        return new RetrofitFactory(module, gsonProvider, okHttpProvider);
    }

    public static Retrofit provideValue(
            NetworkModule module,
            Gson gson,
            OkHttpClient okHttpClient) {
        // Throws NullPointerException with this message when provideRetrofit returns null, so
        // ApiServiceFactory never gets a null Retrofit from this path.
        return Preconditions.checkNotNull(module.provideRetrofit(gson, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
    }
}
