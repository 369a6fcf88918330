/*
 * Supplies a CurrentUser wrapped around an Authentication from an injected Provider; get() goes
 * through the instance provideService() to the static overload.
 */
package pl.com.meldalia.donpedro.domain.services;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory
  implements Factory
{
  private final Provider<Authentication> serviceProvider;
  
  public ServiceFactory(Provider<Authentication> paramProvider)
  {
    serviceProvider = paramProvider;
  }
  
  public static ServiceFactory createFactory(Provider<Authentication> paramProvider)
  {
    return new ServiceFactory(paramProvider);
  }
  
  /**
   * Builds a new CurrentUser on each call from whatever Authentication the Provider hands back.
   */
  public static CurrentUser provideService(Provider<Authentication> paramProvider)
  {
    return new CurrentUser(paramProvider.get());
  }
  
  @Override
  public Object get()
  {
    return provideService();
  }
  
  public CurrentUser provideService()
  {
    return provideService(serviceProvider);
  }
}
