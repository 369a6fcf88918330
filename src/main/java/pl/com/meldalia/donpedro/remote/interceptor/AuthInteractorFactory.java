/*
 * Supplies an AuthInterceptor built over an Authentication from an injected Provider; get() goes
 * through the instance provideAuthInteractor() to the static overload.
 */
package pl.com.meldalia.donpedro.remote.interceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.com.meldalia.donpedro.domain.services.Authentication;

public final class AuthInteractorFactory
  implements Factory
{
  private final Provider<Authentication> authServiceProvider;
  
  public AuthInteractorFactory(Provider<Authentication> paramProvider)
  {
    authServiceProvider = paramProvider;
  }
  
  public static AuthInteractorFactory createFactory(Provider<Authentication> paramProvider)
  {
    return new AuthInteractorFactory(paramProvider);
  }
  
  /**
   * Each call reads the Provider and builds a new AuthInterceptor, so whether interceptors share
   * one Authentication depends on what the Provider returns.
   */
  public static AuthInterceptor provideAuthInteractor(Provider<Authentication> paramProvider)
  {
    return new AuthInterceptor(paramProvider.get());
  }
  
  @Override
  public Object get()
  {
    return provideAuthInteractor();
  }
  
  public AuthInterceptor provideAuthInteractor()
  {
    return provideAuthInteractor(authServiceProvider);
  }
}
