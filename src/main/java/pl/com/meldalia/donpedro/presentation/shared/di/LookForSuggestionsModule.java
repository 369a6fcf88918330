/*
 * Declares a Dagger subcomponent that injects LookForSuggestionsFragment and binds its Builder
 * into the Fragment injector factories. It is installed in LookForFragmentsSubcomponent, so the
 * binding is reachable only beneath that subcomponent.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForSuggestionsFragment;

@Module(subcomponents = LookForSuggestionsModule.SuggestionsSubcomponent.class)
public abstract class LookForSuggestionsModule {

    /**
     * The private constructor keeps this annotation-only class from being instantiated.
     */
    private LookForSuggestionsModule() {
    }

    @Subcomponent
    public interface SuggestionsSubcomponent extends AndroidInjector<LookForSuggestionsFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LookForSuggestionsFragment> {
        }

    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindBuilder(SuggestionsSubcomponent.Builder builder);

}
