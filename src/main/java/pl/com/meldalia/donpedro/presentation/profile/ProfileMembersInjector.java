/*
 * Writes a UserProfilePresenter from an injected Provider into a ProfileFragment's viewModel
 * field; injectMembers() forwards to injectProfileFragment(), which calls the Provider once and
 * passes the result to the static setter.
 */
package pl.com.meldalia.donpedro.presentation.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileMembersInjector
  implements MembersInjector<ProfileFragment>
{
  private Provider<UserProfilePresenter> settingsProvider;
  
  public ProfileMembersInjector(Provider<UserProfilePresenter> settingsProvider)
  {
    this.settingsProvider = settingsProvider;
  }
  
  /**
   * Direct assignment with no null check; a later call replaces the value.
   */
  public static void injectViewModel(ProfileFragment paramProfileFragment, UserProfilePresenter paramUserProfilePresenter)
  {
    paramProfileFragment.viewModel = paramUserProfilePresenter;
  }
  
  @Override
  public void injectMembers(ProfileFragment paramProfileFragment)
  {
    injectProfileFragment(paramProfileFragment);
  }
  
  public void injectProfileFragment(ProfileFragment paramProfileFragment)
  {
    injectViewModel(paramProfileFragment, settingsProvider.get());
  }
}
