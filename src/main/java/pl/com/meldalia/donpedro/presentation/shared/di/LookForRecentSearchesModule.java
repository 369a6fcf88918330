/*
 * Declares a Dagger subcomponent that injects LookForRecentSearchesFragment and binds its Builder
 * into the Fragment injector factories. This module is installed in LookForFragmentsSubcomponent,
 * so this injector exists only below the root fragment's subcomponent.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRecentSearchesFragment;

@Module(subcomponents = LookForRecentSearchesModule.RecentSearchesSubcomponent.class)
public abstract class LookForRecentSearchesModule {

    /**
     * The private constructor keeps this annotation-only class from being instantiated.
     */
    private LookForRecentSearchesModule() {
    }

    @Subcomponent
    public interface RecentSearchesSubcomponent extends AndroidInjector<LookForRecentSearchesFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LookForRecentSearchesFragment> {
        }

    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindBuilder(RecentSearchesSubcomponent.Builder builder);

}
