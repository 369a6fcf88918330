/*
 * Provides application-wide objects that need construction logic. These include the Gson instance,
 * the cached colleague storage, the recent-search service, the local-storage migration chain and
 * the two named preference stores. It draws on ApiService from NetworkModule, Timed and
 * RecentColleagueStorage from DomainBindingsModule, and Context from ContextModule. @Reusable
 * providers may share an instance but can create more than one, while @Singleton providers yield
 * exactly one per component.
 */
package pl.com.meldalia.donpedro.presentation.shared.di

import android.content.Context
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.Reusable
import org.joda.time.Minutes
import pl.com.meldalia.donpedro.events.CachedColleagues
import pl.com.meldalia.donpedro.colleagues.ColleagueListRepository
import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations
import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations.RecentSearchesCleanupMigration
import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations.RecentSearchesV1Migration
import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations.RecentSearchesV2Migration
import pl.com.meldalia.donpedro.remote.ApiService
import pl.com.meldalia.donpedro.domain.Timed
import pl.com.meldalia.donpedro.domain.services.Colleagues
import pl.com.meldalia.donpedro.domain.services.RecentColleagueService
import pl.com.meldalia.donpedro.domain.services.RecentColleagueStorage
import pl.com.meldalia.donpedro.presentation.shared.LetterAvatarFactory
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.ActionFactory
import pl.com.meldalia.donpedro.presentation.shared.network.GsonProvider
import pl.com.meldalia.donpedro.presentation.shared.common.PreferenceStore
import pl.com.meldalia.donpedro.presentation.shared.common.PreferencesProvider
import javax.inject.Named
import javax.inject.Singleton

@Module
class AppModule {

    @Provides
    @Reusable
    fun provideGson(): Gson {
        return GsonProvider().createGson()
    }

    @Provides
    @Reusable
    fun provideStorage(context: Context): LetterAvatarFactory {
        return LetterAvatarFactory(context)
    }

    @Provides
    @Singleton
    fun provideRecentSearches(recentSearchesStorage: RecentColleagueStorage): RecentColleagueService {
        return RecentColleagueService(recentSearchesStorage)
    }

    @Provides
    @Singleton
    fun provideSearchService(endpoints: ApiService, clock: Timed): Colleagues.ColleagueStorage {
        return ColleagueListRepository(endpoints)
            .let { CachedColleagues(it, clock, Minutes.minutes(60)) }
    }

    @Provides
    @Reusable
    fun provideCachedRequests(preferencesProvider: PreferencesProvider, endpoints: ApiService): RecentSearchesV2Migration {
        return RecentSearchesV2Migration(
            preferencesProvider,
            ColleagueListRepository(endpoints)
        )
    }

    @Provides
    @Reusable
    fun provideCompositeStore(
        preferencesProvider: PreferencesProvider,
        m1: RecentSearchesV1Migration,
        m2: RecentSearchesV2Migration,
        m3: RecentSearchesCleanupMigration
    ): LocalStorageMigrations {
        // The migrations reach LocalStorageMigrations in a fixed list order: V1, then V2, then
        // cleanup. Reordering the list changes the order it receives them in.
        return LocalStorageMigrations(
            preferencesProvider,
            listOf(
                m1,
                m2,
                m3
            )
        )
    }

    @Provides
    @Reusable
    fun provideErrorHandler(): ActionFactory {
        return ActionFactory()
    }

    /**
     * This provider has no scope annotation, so Dagger asks the provider for a fresh user store on
     * every injection.
     */
    @Provides
    @Named("userScopedPreferences")
    fun provideUserScopedPreferences(preferencesProvider: PreferencesProvider): PreferenceStore {
        return preferencesProvider.forCurrentUser()
    }


    @Provides
    @Named("appScopedPreferences")
    fun provideAppScopedPreferences(preferencesProvider: PreferencesProvider): PreferenceStore {
        return preferencesProvider.forApp()
    }

    companion object

}
