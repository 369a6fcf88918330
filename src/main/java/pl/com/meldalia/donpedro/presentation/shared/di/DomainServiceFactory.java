/*
 * Supplies a ColleagueStorage by passing an ApiService and a Timed to
 * AppModule.provideSearchService. provideWith() resolves the ApiService provider before the Timed
 * provider, because Java evaluates arguments left to right. provideValue() calls the module and
 * rejects null. Nothing is cached, so every get() builds through the module again.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.com.meldalia.donpedro.remote.ApiService;
import pl.com.meldalia.donpedro.domain.Timed;
import pl.com.meldalia.donpedro.domain.services.Colleagues.ColleagueStorage;

public final class DomainServiceFactory implements Factory<ColleagueStorage> {
    private final AppModule module;
    /**
     * Yields the ApiService given first to provideSearchService.
     */
    private final Provider<ApiService> dataProvider;
    /**
     * Yields the Timed given second to provideSearchService.
     */
    private final Provider<Timed> domainProvider;

    public DomainServiceFactory(AppModule module, Provider<ApiService> dataProvider, Provider<Timed> domainProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
        this.domainProvider = domainProvider;
    }

    @Override
    public ColleagueStorage get() {
        return provide();
    }

    public ColleagueStorage provide() {
        return provideWith(module, dataProvider, domainProvider);
    }

    public static ColleagueStorage provideWith(AppModule module, Provider<ApiService> dataProvider, Provider<Timed> domainProvider) {
        return provideValue(module, dataProvider.get(), domainProvider.get());
    }

    public static DomainServiceFactory create(AppModule module, Provider<ApiService> dataProvider, Provider<Timed> domainProvider) {
        return new DomainServiceFactory(module, dataProvider, domainProvider);
    }

    public static ColleagueStorage provideValue(AppModule module, ApiService apiService, Timed timed) {
        // Throws NullPointerException with this message when provideSearchService returns null.
        return Preconditions.checkNotNull(module.provideSearchService(apiService, timed), "Cannot return null from a non-@Nullable @Provides method");
    }
}
