/*
 * Registers a Dagger subcomponent that injects ProfileFragment and binds its Builder as a Fragment
 * AndroidInjector.Factory, so dagger.android can build the injector for that fragment.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import android.support.v4.app.Fragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import pl.com.meldalia.donpedro.presentation.profile.ProfileFragment;

@Module(subcomponents = ContentFragmentModule.ContentFragmentSubcomponent.class)
public abstract class ContentFragmentModule {

    /**
     * The private constructor means the class is never instantiated; only its annotations and
     * abstract binding are read.
     */
    private ContentFragmentModule() {
    }

    @Subcomponent
    public interface ContentFragmentSubcomponent extends AndroidInjector<ProfileFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ProfileFragment> {
        }

    }

    @Binds
    abstract AndroidInjector.Factory<? extends Fragment> bindBuilder(ContentFragmentSubcomponent.Builder builder);

}
