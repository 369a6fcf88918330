package pl.com.meldalia.donpedro.presentation.shared.di;

import com.google.gson.f;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies f from AppModule.provideGson, with no dependencies. Each get() calls the module again.
 */
public final class GsonFactory implements Factory<f> {
    private final AppModule module;

    public GsonFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public f get() {
        return provide();
    }

    public f provide() {
        return provideWith(module);
    }

    public static f provideWith(AppModule module) {
        return provideChecked(module);
    }

    public static GsonFactory create(AppModule module) {
        return new GsonFactory(module);
    }

    public static f provideChecked(AppModule module) {
        // A null from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
