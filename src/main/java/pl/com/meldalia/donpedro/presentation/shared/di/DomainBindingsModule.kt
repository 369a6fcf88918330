/*
 * Maps domain-layer interfaces to concrete data-layer classes using @Binds. Dagger builds each
 * implementation from the graph and hands it out under the interface type, so the concrete classes
 * must themselves be injectable. Every binding is @Reusable, so an instance may be shared but is
 * not guaranteed to be unique. The Timed binding supplies the clock for CachedColleagues in
 * AppModule, and the RecentColleagueStorage binding feeds RecentColleagueService there.
 */
package pl.com.meldalia.donpedro.presentation.shared.di

import dagger.Binds
import dagger.Module
import dagger.Reusable
import pl.com.meldalia.donpedro.events.SystemClock
import pl.com.meldalia.donpedro.auth.FirebaseAuthService
import pl.com.meldalia.donpedro.colleagues.CalendarRepository
import pl.com.meldalia.donpedro.colleagues.ColleagueStatusRepository
import pl.com.meldalia.donpedro.colleagues.RecentSearchesStorage
import pl.com.meldalia.donpedro.remote.PhoneRepositoryImpl
import pl.com.meldalia.donpedro.domain.Timed
import pl.com.meldalia.donpedro.domain.services.Authentication
import pl.com.meldalia.donpedro.domain.services.ColleaguesStatuses
import pl.com.meldalia.donpedro.domain.services.PhonesService
import pl.com.meldalia.donpedro.domain.services.RecentColleagueStorage
import pl.com.meldalia.donpedro.domain.services.Calendars

@Module
abstract class DomainBindingsModule {

    @Binds
    @Reusable
    abstract fun bindClock(systemClock: SystemClock): Timed

    @Binds
    @Reusable
    abstract fun bindColleaguesStatuses(repository: ColleagueStatusRepository): ColleaguesStatuses

    @Binds
    @Reusable
    abstract fun bindAuthentication(firebaseAuthService: FirebaseAuthService): Authentication

    @Binds
    @Reusable
    abstract fun bindCalendars(repository: CalendarRepository): Calendars

    @Binds
    @Reusable
    abstract fun bindPhonesStorage(repository : PhoneRepositoryImpl) : PhonesService.PhonesStorage

    @Binds
    @Reusable
    abstract fun bindRecentSearchesStorage(storage: RecentSearchesStorage): RecentColleagueStorage
}
