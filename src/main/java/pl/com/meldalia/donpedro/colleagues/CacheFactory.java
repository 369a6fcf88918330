/*
 * Supplies a ColleagueStatusRepository built over an ApiService taken from an injected Provider;
 * get() delegates to the instance provideCache(), which passes the stored Provider to the static
 * overload.
 */
package pl.com.meldalia.donpedro.colleagues;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.com.meldalia.donpedro.remote.ApiService;

public final class CacheFactory
  implements Factory
{
  private final Provider<ApiService> repositoryProvider;
  
  public CacheFactory(Provider<ApiService> paramProvider)
  {
    repositoryProvider = paramProvider;
  }
  
  public static CacheFactory createFactory(Provider<ApiService> paramProvider)
  {
    return new CacheFactory(paramProvider);
  }
  
  /**
   * Constructs a fresh repository on every call; no instance is kept here.
   */
  public static ColleagueStatusRepository provideCache(Provider<ApiService> paramProvider)
  {
    return new ColleagueStatusRepository(paramProvider.get());
  }
  
  @Override
  public Object get()
  {
    return provideCache();
  }
  
  public ColleagueStatusRepository provideCache()
  {
    return provideCache(repositoryProvider);
  }
}
