/*
 * Supplies a RecentSearchesCleanupMigration, nested in LocalStorageMigrations, built over a
 * PreferencesProvider from an injected Provider; get() runs through the instance
 * provideValidator() to the static overload.
 */
package pl.com.meldalia.donpedro.localstorage.migrations;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.com.meldalia.donpedro.presentation.shared.common.PreferencesProvider;

public final class ValidatorFactory
  implements Factory
{
  private final Provider<PreferencesProvider> baseViewProvider;
  
  public ValidatorFactory(Provider<PreferencesProvider> paramProvider)
  {
    baseViewProvider = paramProvider;
  }
  
  public static ValidatorFactory createFactory(Provider<PreferencesProvider> paramProvider)
  {
    return new ValidatorFactory(paramProvider);
  }
  
  /**
   * Reads the Provider at call time and builds a new cleanup migration on each call, so repeated
   * get() calls yield distinct objects.
   */
  public static LocalStorageMigrations.RecentSearchesCleanupMigration provideValidator(Provider<PreferencesProvider> paramProvider)
  {
    return new LocalStorageMigrations.RecentSearchesCleanupMigration(paramProvider.get());
  }
  
  @Override
  public Object get()
  {
    return provideValidator();
  }
  
  public LocalStorageMigrations.RecentSearchesCleanupMigration provideValidator()
  {
    return provideValidator(baseViewProvider);
  }
}
