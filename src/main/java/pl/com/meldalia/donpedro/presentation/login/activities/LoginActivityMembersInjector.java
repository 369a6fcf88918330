/*
 * Fills a LoginActivity's router and viewModel fields from two injected Providers; injectMembers()
 * forwards to injectLoginActivity(), which pulls one object from each Provider and writes it
 * through the static setters.
 */
package pl.com.meldalia.donpedro.presentation.login.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.com.meldalia.donpedro.presentation.login.LoginRouter;
import pl.com.meldalia.donpedro.presentation.login.actions.LoginViewModel;

public final class LoginActivityMembersInjector
  implements MembersInjector<LoginActivity>
{
  private Provider<LoginRouter> presenterProvider;
  private Provider<LoginViewModel> navigatorProvider;
  
  public LoginActivityMembersInjector(Provider<LoginRouter> presenterProvider, Provider<LoginViewModel> navigatorProvider)
  {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
  }
  
  /**
   * Assigns the field directly, with no null check, replacing any value set before.
   */
  public static void injectRouter(LoginActivity paramLoginActivity, LoginRouter paramLoginRouter)
  {
    paramLoginActivity.router = paramLoginRouter;
  }
  
  public static void injectViewModel(LoginActivity paramLoginActivity, LoginViewModel paramLoginViewModel)
  {
    paramLoginActivity.viewModel = paramLoginViewModel;
  }
  
  /**
   * The router is set before the viewModel, and the Providers are queried in that order on every
   * run; a null activity throws in the first setter before any field is written.
   */
  public void injectLoginActivity(LoginActivity paramLoginActivity)
  {
    injectRouter(paramLoginActivity, presenterProvider.get());
    injectViewModel(paramLoginActivity, navigatorProvider.get());
  }
  
  @Override
  public void injectMembers(LoginActivity paramLoginActivity)
  {
    injectLoginActivity(paramLoginActivity);
  }
}
