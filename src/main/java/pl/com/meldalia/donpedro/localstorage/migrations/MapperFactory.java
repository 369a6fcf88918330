/*
 * Supplies a RecentSearchesV1Migration, nested in LocalStorageMigrations, built over a
 * PreferencesProvider from an injected Provider; get() runs through the instance provideMapper()
 * to the static overload.
 */
package pl.com.meldalia.donpedro.localstorage.migrations;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.com.meldalia.donpedro.presentation.shared.common.PreferencesProvider;

public final class MapperFactory
  implements Factory
{
  private final Provider<PreferencesProvider> baseViewProvider;
  
  public MapperFactory(Provider<PreferencesProvider> paramProvider)
  {
    baseViewProvider = paramProvider;
  }
  
  public static MapperFactory createFactory(Provider<PreferencesProvider> paramProvider)
  {
    return new MapperFactory(paramProvider);
  }
  
  /**
   * Reads the Provider at call time and builds a new migration on each call, so repeated get()
   * calls yield distinct objects.
   */
  public static LocalStorageMigrations.RecentSearchesV1Migration provideMapper(Provider<PreferencesProvider> paramProvider)
  {
    return new LocalStorageMigrations.RecentSearchesV1Migration(paramProvider.get());
  }
  
  @Override
  public Object get()
  {
    return provideMapper();
  }
  
  public LocalStorageMigrations.RecentSearchesV1Migration provideMapper()
  {
    return provideMapper(baseViewProvider);
  }
}
