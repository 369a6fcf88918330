/*
 * Declares a Dagger subcomponent that injects LoginActivity and binds its Builder as an Activity
 * AndroidInjector.Factory, so dagger.android can build the injector for that activity.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import pl.com.meldalia.donpedro.presentation.login.activities.LoginActivity;

@Module(subcomponents = LoginActivityModule.LoginSubcomponent.class)
public abstract class LoginActivityModule {

    /**
     * Only the annotations are used; the private constructor keeps the class from being
     * instantiated.
     */
    private LoginActivityModule() {
    }

    @Subcomponent
    public interface LoginSubcomponent extends AndroidInjector<LoginActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoginActivity> {
        }

    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindBuilder(LoginSubcomponent.Builder builder);

}
