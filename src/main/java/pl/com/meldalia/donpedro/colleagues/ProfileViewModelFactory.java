/*
 * Supplies a RecentSearchesStorage built from a PreferencesProvider and a LocalStorageMigrations,
 * each taken from its own injected Provider; get() goes through the instance provideViewModel() to
 * the static overload.
 */
package pl.com.meldalia.donpedro.colleagues;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations;
import pl.com.meldalia.donpedro.presentation.shared.common.PreferencesProvider;

public final class ProfileViewModelFactory
  implements Factory
{
  private final Provider<PreferencesProvider> baseViewProvider;
  private final Provider<LocalStorageMigrations> mappersProvider;
  
  public ProfileViewModelFactory(Provider<PreferencesProvider> paramProvider, Provider<LocalStorageMigrations> paramProvider1)
  {
    baseViewProvider = paramProvider;
    mappersProvider = paramProvider1;
  }
  
  public static ProfileViewModelFactory createFactory(Provider<PreferencesProvider> paramProvider, Provider<LocalStorageMigrations> paramProvider1)
  {
    return new ProfileViewModelFactory(paramProvider, paramProvider1);
  }
  
  /**
   * Reads the PreferencesProvider first, then the LocalStorageMigrations, and builds a new
   * RecentSearchesStorage on every call, so whether those two parts are shared depends only on
   * what the Providers return.
   */
  public static RecentSearchesStorage provideViewModel(Provider<PreferencesProvider> paramProvider, Provider<LocalStorageMigrations> paramProvider1)
  {
    return new RecentSearchesStorage(paramProvider.get(), paramProvider1.get());
  }
  
  @Override
  public Object get()
  {
    return provideViewModel();
  }
  
  public RecentSearchesStorage provideViewModel()
  {
    return provideViewModel(baseViewProvider, mappersProvider);
  }
}
