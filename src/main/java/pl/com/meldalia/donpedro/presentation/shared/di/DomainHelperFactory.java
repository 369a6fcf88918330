/*
 * Supplies a RecentColleagueService by handing a RecentColleagueStorage to
 * AppModule.provideRecentSearches. get() and provide() forward the held module and provider to
 * provideWith(), which resolves the storage. provideValue() makes the module call and turns a null
 * result into an exception.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.com.meldalia.donpedro.domain.services.RecentColleagueService;
import pl.com.meldalia.donpedro.domain.services.RecentColleagueStorage;

public final class DomainHelperFactory implements Factory<RecentColleagueService> {
    private final AppModule module;
    /**
     * Yields the RecentColleagueStorage; it is asked once per get(), since nothing is cached here.
     */
    private final Provider<RecentColleagueStorage> domainProvider;

    public DomainHelperFactory(AppModule module, Provider<RecentColleagueStorage> domainProvider) {
        this.module = module;
        this.domainProvider = domainProvider;
    }

    @Override
    public RecentColleagueService get() {
        return provide();
    }

    public RecentColleagueService provide() {
        return provideWith(module, domainProvider);
    }

    public static RecentColleagueService provideWith(AppModule module, Provider<RecentColleagueStorage> domainProvider) {
        return provideValue(module, domainProvider.get());
    }

    public static DomainHelperFactory create(AppModule module, Provider<RecentColleagueStorage> domainProvider) {
        return new DomainHelperFactory(module, domainProvider);
    }

    public static RecentColleagueService provideValue(AppModule module, RecentColleagueStorage storage) {
        // provideRecentSearches must not return null: checkNotNull throws NullPointerException
        // with this message.
        return Preconditions.checkNotNull(module.provideRecentSearches(storage), "Cannot return null from a non-@Nullable @Provides method");
    }
}
