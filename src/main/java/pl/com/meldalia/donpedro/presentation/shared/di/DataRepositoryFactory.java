/*
 * Supplies LocalStorageMigrations by handing a PreferencesProvider and three migration steps (V1,
 * V2 and cleanup) to AppModule.provideCompositeStore. The five providers are fixed at
 * construction. provideWith() resolves the four dependencies on each call, and provideValue()
 * makes the module call and rejects a null result. The four get() calls run left to right:
 * PreferencesProvider first, then the V1, V2 and cleanup migrations. If one provider throws, the
 * later ones are never asked.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations;
import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations.RecentSearchesCleanupMigration;
import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations.RecentSearchesV1Migration;
import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations.RecentSearchesV2Migration;
import pl.com.meldalia.donpedro.presentation.shared.common.PreferencesProvider;

public final class DataRepositoryFactory implements Factory<LocalStorageMigrations> {
    private final AppModule module;
    /**
     * Yields the PreferencesProvider, which becomes the first argument of provideCompositeStore.
     */
    private final Provider<PreferencesProvider> presenterProvider;
    /**
     * The first, second and third source providers yield the V1, V2 and cleanup migrations, passed
     * to the module in that order after the PreferencesProvider.
     */
    private final Provider<RecentSearchesV1Migration> firstSourceProvider;
    private final Provider<RecentSearchesV2Migration> secondSourceProvider;
    private final Provider<RecentSearchesCleanupMigration> thirdSourceProvider;

    public DataRepositoryFactory(
            AppModule module,
            Provider<PreferencesProvider> presenterProvider,
            Provider<RecentSearchesV1Migration> firstSourceProvider,
            Provider<RecentSearchesV2Migration> secondSourceProvider,
            Provider<RecentSearchesCleanupMigration> thirdSourceProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.firstSourceProvider = firstSourceProvider;
        this.secondSourceProvider = secondSourceProvider;
        this.thirdSourceProvider = thirdSourceProvider;
    }

    @Override
    public LocalStorageMigrations get() {
        return provide();
    }

    public LocalStorageMigrations provide() {
        return provideWith(module, presenterProvider, firstSourceProvider, secondSourceProvider, thirdSourceProvider);
    }

    public static LocalStorageMigrations provideWith(
            AppModule module,
            Provider<PreferencesProvider> presenterProvider,
            Provider<RecentSearchesV1Migration> firstSourceProvider,
            Provider<RecentSearchesV2Migration> secondSourceProvider,
            Provider<RecentSearchesCleanupMigration> thirdSourceProvider) {
        // Every dependency is resolved anew per call; the factory keeps no LocalStorageMigrations
        // between calls.
        return provideValue(module, presenterProvider.get(), firstSourceProvider.get(), secondSourceProvider.get(), thirdSourceProvider.get());
    }

    public static DataRepositoryFactory create(
            AppModule module,
            Provider<PreferencesProvider> presenterProvider,
            Provider<RecentSearchesV1Migration> firstSourceProvider,
            Provider<RecentSearchesV2Migration> secondSourceProvider,
            Provider<RecentSearchesCleanupMigration> thirdSourceProvider) {
        return new DataRepositoryFactory(module, presenterProvider, firstSourceProvider, secondSourceProvider, thirdSourceProvider);
    }

    public static LocalStorageMigrations provideValue(
            AppModule module,
            PreferencesProvider presenter,
            RecentSearchesV1Migration firstSource,
            RecentSearchesV2Migration secondSource,
            RecentSearchesCleanupMigration thirdSource) {
        // A null from provideCompositeStore is turned into a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(module.provideCompositeStore(presenter, firstSource, secondSource, thirdSource), "Cannot return null from a non-@Nullable @Provides method");
    }
}
