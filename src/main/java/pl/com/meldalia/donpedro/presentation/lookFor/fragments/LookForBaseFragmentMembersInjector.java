/*
 * Fills a ColleagueDetailsFragment's initialsBitmapFactory and viewModel fields from two injected
 * Providers; injectMembers() forwards to injectColleagueDetailsFragment(), which takes one object
 * from each Provider and writes it through the static setters.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.com.meldalia.donpedro.presentation.lookFor.colleague.ColleagueLookForViewModel;
import pl.com.meldalia.donpedro.presentation.shared.LetterAvatarFactory;

public final class LookForBaseFragmentMembersInjector
  implements MembersInjector<ColleagueDetailsFragment>
{
  /**
   * Yields the LetterAvatarFactory written to initialsBitmapFactory; presenterProvider below
   * yields the ColleagueLookForViewModel written to viewModel.
   */
  private Provider<LetterAvatarFactory> sharedViewStateProvider;
  private Provider<ColleagueLookForViewModel> presenterProvider;
  
  public LookForBaseFragmentMembersInjector(Provider<LetterAvatarFactory> sharedViewStateProvider, Provider<ColleagueLookForViewModel> presenterProvider)
  {
    this.sharedViewStateProvider = sharedViewStateProvider;
    this.presenterProvider = presenterProvider;
  }
  
  /**
   * Static, so it can be called without an injector instance; it assigns the field directly with
   * no null check.
   */
  public static void injectInitialsBitmapFactory(ColleagueDetailsFragment paramColleagueDetailsFragment, LetterAvatarFactory paramLetterAvatarFactory)
  {
    paramColleagueDetailsFragment.initialsBitmapFactory = paramLetterAvatarFactory;
  }
  
  public static void injectViewModel(ColleagueDetailsFragment paramColleagueDetailsFragment, ColleagueLookForViewModel paramColleagueLookForViewModel)
  {
    paramColleagueDetailsFragment.viewModel = paramColleagueLookForViewModel;
  }
  
  /**
   * The avatar factory is written before the view model; each run calls both Providers once.
   */
  public void injectColleagueDetailsFragment(ColleagueDetailsFragment paramColleagueDetailsFragment)
  {
    injectInitialsBitmapFactory(paramColleagueDetailsFragment, sharedViewStateProvider.get());
    injectViewModel(paramColleagueDetailsFragment, presenterProvider.get());
  }
  
  @Override
  public void injectMembers(ColleagueDetailsFragment paramColleagueDetailsFragment)
  {
    injectColleagueDetailsFragment(paramColleagueDetailsFragment);
  }
}
