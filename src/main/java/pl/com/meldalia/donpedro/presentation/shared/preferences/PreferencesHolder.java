/*
 * Builds PreferencesProvider objects for Dagger from three injected providers. The constructor
 * only stores the providers. Each get call asks them for their current Gson, Context and
 * CurrentUser and wraps the three in a new PreferencesProvider, so nothing is built until first
 * use.
 */
package pl.com.meldalia.donpedro.presentation.shared.preferences;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.com.meldalia.donpedro.domain.services.CurrentUser;
import pl.com.meldalia.donpedro.presentation.shared.common.PreferencesProvider;

public final class PreferencesHolder implements Factory<PreferencesProvider> {
    /**
     * Providers rather than instances are kept, so each dependency is resolved at get time.
     */
    private final Provider<Gson> gsonProvider;
    private final Provider<Context> contextProvider;
    private final Provider<CurrentUser> currentUserProvider;

    public PreferencesHolder(
            Provider<Gson> gsonProvider,
            Provider<Context> contextProvider,
            Provider<CurrentUser> currentUserProvider) {
        this.gsonProvider = gsonProvider;
        this.contextProvider = contextProvider;
        this.currentUserProvider = currentUserProvider;
    }

    /**
     * A new PreferencesProvider on every call, over the values the providers give at that time.
     */
    @Override
    public PreferencesProvider get() {
        // Nothing is cached, so two calls give two separate PreferencesProvider objects.
        return new PreferencesProvider(gsonProvider.get(), contextProvider.get(), currentUserProvider.get());
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static PreferencesHolder create(
            Provider<Gson> gsonProvider,
            Provider<Context> contextProvider,
            Provider<CurrentUser> currentUserProvider) {
        return new PreferencesHolder(gsonProvider, contextProvider, currentUserProvider);
    }
}
