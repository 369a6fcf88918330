/*
 * Supplies a UserAgentInterceptor by passing a Context to
 * NetworkModule.provideUserAgentInterceptor. The instance path from get() to provide() to
 * provideWith() resolves the Context from the held provider. provideValue() makes the module call
 * and the null check. create() is the static way to build the factory.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.com.meldalia.donpedro.remote.interceptor.UserAgentInterceptor;

public final class ContextStorageFactory implements Factory<UserAgentInterceptor> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    public ContextStorageFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public UserAgentInterceptor get() {
        return provide();
    }

    public UserAgentInterceptor provide() {
        return provideWith(module, contextProvider);
    }

    public static UserAgentInterceptor provideWith(NetworkModule module, Provider<Context> contextProvider) {
        // Nothing is cached, so each get() resolves a Context and builds through the module again.
        return provideValue(module, contextProvider.get());
    }

    public static ContextStorageFactory create(NetworkModule module, Provider<Context> contextProvider) {
        return new ContextStorageFactory(module, contextProvider);
    }

    public static UserAgentInterceptor provideValue(NetworkModule module, Context context) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(module.provideUserAgentInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
