/*
 * Supplies a RecentSearchesV2Migration through AppModule.provideCachedRequests, which takes a
 * PreferencesProvider and an ApiService. provideWith() resolves both providers on every call, the
 * PreferencesProvider first, and provideValue() calls the module and rejects null. Its result type
 * is the V2 migration that DataRepositoryFactory takes as its second migration source.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations.RecentSearchesV2Migration;
import pl.com.meldalia.donpedro.remote.ApiService;
import pl.com.meldalia.donpedro.presentation.shared.common.PreferencesProvider;

public final class DataSourceFactory implements Factory<RecentSearchesV2Migration> {
    private final AppModule module;
    /**
     * Yields the PreferencesProvider given first to provideCachedRequests.
     */
    private final Provider<PreferencesProvider> presenterProvider;
    /**
     * Yields the ApiService, resolved on each provideWith call after the PreferencesProvider and
     * given second to the module.
     */
    private final Provider<ApiService> apiProvider;

    public DataSourceFactory(
            AppModule module,
            Provider<PreferencesProvider> presenterProvider,
            Provider<ApiService> apiProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public RecentSearchesV2Migration get() {
        return provide();
    }

    public RecentSearchesV2Migration provide() {
        return provideWith(module, presenterProvider, apiProvider);
    }

    public static RecentSearchesV2Migration provideWith(
            AppModule module,
            Provider<PreferencesProvider> presenterProvider, Provider<ApiService> apiProvider) {
        return provideValue(module, presenterProvider.get(), apiProvider.get());
    }

    public static DataSourceFactory create(
            AppModule module,
            Provider<PreferencesProvider> presenterProvider,
            Provider<ApiService> apiProvider) {
        return new DataSourceFactory(module, presenterProvider, apiProvider);
    }

    public static RecentSearchesV2Migration provideValue(
            AppModule module,
            PreferencesProvider presenter,
            ApiService api) {
        // Throws NullPointerException with this message when provideCachedRequests returns null.
        return Preconditions.checkNotNull(module.provideCachedRequests(presenter, api), "Cannot return null from a non-@Nullable @Provides method");
    }
}
