/*
 * Lets Dagger obtain Gson through a Factory. The instance methods get() and provide() and the
 * static provideWith() all end in provideChecked(), which calls the module and checks the result.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies Gson from AppModule.provideGson, with no dependencies. Each get() calls the module again.
 */
public final class GsonFactory implements Factory<Gson> {
    private final AppModule module;

    public GsonFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provide();
    }

    public Gson provide() {
        return provideWith(module);
    }

    public static Gson provideWith(AppModule module) {
        return provideChecked(module);
    }

    public static GsonFactory create(AppModule module) {
        return new GsonFactory(module);
    }

    public static Gson provideChecked(AppModule module) {
        // Throws NullPointerException with this message when provideGson returns null.
        return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
