/*
 * Declares a Dagger subcomponent that injects MainActivity and binds its Builder as an Activity
 * AndroidInjector.Factory for dagger.android to use when that activity is injected.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import pl.com.meldalia.donpedro.presentation.shared.MainActivity;

@Module(subcomponents = MainActivityModule.MainSubcomponent.class)
public abstract class MainActivityModule {

    /**
     * The private constructor prevents instances; only the annotations matter.
     */
    private MainActivityModule() {
    }

    @Subcomponent
    public interface MainSubcomponent extends AndroidInjector<MainActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {
        }

    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindBuilder(MainSubcomponent.Builder builder);

}
