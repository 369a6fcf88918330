package pl.com.meldalia.donpedro.presentation.shared.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment;

@Module(subcomponents = LookForFragmentsModule.LookForFragmentsSubcomponent.class)
public abstract class LookForFragmentsModule {

    private LookForFragmentsModule() {
    }

    /**
     * The child fragments' modules and LookForModule are installed only here, so their bindings
     * exist only while injecting LookForRootFragment. The Builder supplies that fragment instance.
     */
    @Subcomponent(modules = {LookForRecentSearchesModule.class, LookForSuggestionsModule.class, LookForModule.class})
    public interface LookForFragmentsSubcomponent extends AndroidInjector<LookForRootFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LookForRootFragment> {
        }

    }

    /**
     * Offers the Builder as a Fragment injector factory for LookForRootFragment.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindBuilder(LookForFragmentsSubcomponent.Builder builder);

}
