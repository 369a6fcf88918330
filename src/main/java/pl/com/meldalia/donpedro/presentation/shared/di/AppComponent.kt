/*
 * Root singleton Dagger component that injects GlobalApplication. It combines Android support
 * injection with the context, app, network, domain, login and injector modules, so their bindings
 * share one graph and one singleton scope.
 */
package pl.com.meldalia.donpedro.presentation.shared.di

import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import pl.com.meldalia.donpedro.presentation.GlobalApplication
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        ContextModule::class,
        AppModule::class,
        ActivityInjectorsModule::class,
        FragmentInjectorsModule::class,
        ServiceInjectorsModule::class,
        ActivityInjectorsModule::class,
        LoginBindingsModule::class,
        NetworkModule::class,
        DomainBindingsModule::class
    ]
)
interface AppComponent : AndroidInjector<GlobalApplication> {
    /**
     * The builder is inherited from AndroidInjector.Builder, so the GlobalApplication instance is
     * seeded into the graph. ContextModule then re-exposes that instance as Context.
     */
    @Component.Builder
    abstract class Builder : AndroidInjector.Builder<GlobalApplication>()
}
