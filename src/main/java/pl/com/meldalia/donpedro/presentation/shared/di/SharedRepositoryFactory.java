/*
 * Supplies an ActionFactory from AppModule.provideErrorHandler, which takes no arguments. get(),
 * provide() and the static provideWith() all end in provideChecked(), which calls the module on
 * every request and rejects a null result.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.ActionFactory;

public final class SharedRepositoryFactory implements Factory<ActionFactory> {
    private final AppModule module;

    public SharedRepositoryFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public ActionFactory get() {
        return provide();
    }

    public ActionFactory provide() {
        return provideWith(module);
    }

    public static ActionFactory provideWith(AppModule module) {
        return provideChecked(module);
    }

    public static SharedRepositoryFactory create(AppModule module) {
        return new SharedRepositoryFactory(module);
    }

    public static ActionFactory provideChecked(AppModule module) {
        // Throws NullPointerException with this message if provideErrorHandler returns null.
        return Preconditions.checkNotNull(module.provideErrorHandler(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
