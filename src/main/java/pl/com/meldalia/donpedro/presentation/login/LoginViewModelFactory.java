/*
 * Supplies a LoginRouterImpl constructed around a LoginActivity from an injected Provider; get()
 * and both provideLoginViewModel() methods return that router type.
 */
package pl.com.meldalia.donpedro.presentation.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.com.meldalia.donpedro.presentation.login.activities.LoginActivity;

public final class LoginViewModelFactory
  implements Factory
{
  private final Provider<LoginActivity> activityProvider;
  
  public LoginViewModelFactory(Provider<LoginActivity> paramProvider)
  {
    activityProvider = paramProvider;
  }
  
  public static LoginViewModelFactory createFactory(Provider<LoginActivity> paramProvider)
  {
    return new LoginViewModelFactory(paramProvider);
  }
  
  /**
   * Asks the Provider for the activity on each call and wraps it in a new LoginRouterImpl, so the
   * router holds whichever LoginActivity the Provider returns at that moment.
   */
  public static LoginRouterImpl provideLoginViewModel(Provider<LoginActivity> paramProvider)
  {
    return new LoginRouterImpl(paramProvider.get());
  }
  
  @Override
  public Object get()
  {
    return provideLoginViewModel();
  }
  
  public LoginRouterImpl provideLoginViewModel()
  {
    return provideLoginViewModel(activityProvider);
  }
}
