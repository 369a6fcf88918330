/*
 * Supplies a CalendarRepository built over an ApiService from an injected Provider; get()
 * delegates to the instance provideRepository(), which hands the stored Provider to the static
 * overload.
 */
package pl.com.meldalia.donpedro.colleagues;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.com.meldalia.donpedro.remote.ApiService;

public final class RepositoryFactory
  implements Factory
{
  private final Provider<ApiService> repositoryProvider;
  
  public RepositoryFactory(Provider<ApiService> paramProvider)
  {
    repositoryProvider = paramProvider;
  }
  
  public static RepositoryFactory createFactory(Provider<ApiService> paramProvider)
  {
    return new RepositoryFactory(paramProvider);
  }
  
  /**
   * Each call asks the Provider for an ApiService and wraps it in a new CalendarRepository.
   */
  public static CalendarRepository provideRepository(Provider<ApiService> paramProvider)
  {
    return new CalendarRepository(paramProvider.get());
  }
  
  @Override
  public Object get()
  {
    return provideRepository();
  }
  
  public CalendarRepository provideRepository()
  {
    return provideRepository(repositoryProvider);
  }
}
