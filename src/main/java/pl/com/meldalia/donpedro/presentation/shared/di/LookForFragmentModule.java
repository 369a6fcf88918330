/*
 * Declares a Dagger subcomponent that injects ColleagueDetailsFragment and binds its Builder as a
 * Fragment AndroidInjector.Factory, the route dagger.android uses to build an injector for that
 * fragment.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import pl.com.meldalia.donpedro.presentation.lookFor.fragments.ColleagueDetailsFragment;

@Module(subcomponents = LookForFragmentModule.LookForFragmentSubcomponent.class)
public abstract class LookForFragmentModule {

    private LookForFragmentModule() {
    }

    /**
     * The subcomponent lists no modules of its own, so ColleagueDetailsFragment sees only bindings
     * visible from the parent component.
     */
    @Subcomponent
    public interface LookForFragmentSubcomponent extends AndroidInjector<ColleagueDetailsFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ColleagueDetailsFragment> {
        }

    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindBuilder(LookForFragmentSubcomponent.Builder builder);

}
