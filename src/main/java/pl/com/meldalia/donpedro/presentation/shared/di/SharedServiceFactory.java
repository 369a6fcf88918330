/*
 * Supplies a PreferenceStore by passing a PreferencesProvider to
 * AppModule.provideAppScopedPreferences. get() goes through provide() to the static provideWith(),
 * which resolves the PreferencesProvider from the held provider. provideValue() makes the module
 * call and rejects null.
 */
package pl.com.meldalia.donpedro.presentation.shared.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pl.com.meldalia.donpedro.presentation.shared.common.PreferenceStore;
import pl.com.meldalia.donpedro.presentation.shared.common.PreferencesProvider;

public final class SharedServiceFactory implements Factory<PreferenceStore> {
    /**
     * Yields the PreferencesProvider, resolved again on each get().
     */
    private Provider<PreferencesProvider> providerField;
    private AppModule module;

    public SharedServiceFactory(AppModule module, Provider<PreferencesProvider> providerField) {
        this.module = module;
        this.providerField = providerField;
    }

    @Override
    public PreferenceStore get() {
        return provide();
    }

    public PreferenceStore provide() {
        return provideWith(module, providerField);
    }

    public static PreferenceStore provideWith(AppModule module, Provider<PreferencesProvider> preferencesProvider) {
        return provideValue(module, preferencesProvider.get());
    }

    public static PreferenceStore provideValue(AppModule module, PreferencesProvider provider) {
        // Throws NullPointerException with this message if provideAppScopedPreferences returns
        // null.
        return Preconditions.checkNotNull(module.provideAppScopedPreferences(provider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
