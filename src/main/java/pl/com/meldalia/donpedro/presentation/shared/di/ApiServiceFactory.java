/*
 * Supplies an ApiService to Dagger by passing a Retrofit to NetworkModule.provideApiEndpoints. A
 * call runs from get() to provide() to the static provideWith(), which resolves the Retrofit from
 * the held provider. It then goes to provideValue(), which makes the module call and rejects a
 * null result.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

import pl.com.meldalia.donpedro.remote.ApiService;

public final class ApiServiceFactory implements Factory<ApiService> {
    private final NetworkModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ApiServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ApiService get() {
        return provide();
    }

    public ApiService provide() {
        return provideWith(module, retrofitProvider);
    }

    public static ApiService provideWith(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        // The Retrofit is fetched on every call; this factory keeps no ApiService or Retrofit
        // between calls.
        return provideValue(module, retrofitProvider.get());
    }

    public static ApiServiceFactory create(NetworkModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiServiceFactory(module, retrofitProvider);
    }

    public static ApiService provideValue(NetworkModule module, Retrofit retrofit) {
        // checkNotNull throws NullPointerException with this message if the module returns null,
        // so this path never hands null to a caller.
        return Preconditions.checkNotNull(module.provideApiEndpoints(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }
}
