/*
 * Supplies a LetterAvatarFactory by handing a Context to AppModule.provideStorage. get() and
 * provide() both delegate to the static provideWith(), which resolves the Context from the held
 * provider. provideValue() then makes the module call and rejects a null result.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.com.meldalia.donpedro.presentation.shared.LetterAvatarFactory;

public final class ContextHelperFactory implements Factory<LetterAvatarFactory> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public ContextHelperFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public LetterAvatarFactory get() {
        return provide();
    }

    public LetterAvatarFactory provide() {
        return provideWith(module, contextProvider);
    }

    public static LetterAvatarFactory provideWith(AppModule module, Provider<Context> contextProvider) {
        // The Context is resolved on each call, and no instance is kept, so every get() calls the
        // module again.
        return provideValue(module, contextProvider.get());
    }

    public static ContextHelperFactory create(AppModule module, Provider<Context> contextProvider) {
        return new ContextHelperFactory(module, contextProvider);
    }

    public static LetterAvatarFactory provideValue(AppModule module, Context context) {
        // A null from provideStorage makes checkNotNull throw NullPointerException with this
        // message instead of returning null.
        return Preconditions.checkNotNull(module.provideStorage(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
