/*
 * Fills a LookForRecentSearchesFragment's viewModel, stateMachine and initialsBitmapFactory fields
 * from three injected Providers. injectMembers() forwards to injectRecentSearchesFragment(), which
 * takes one object from each Provider per call and writes it through the matching static setter.
 * presenterProvider yields the RecentSearchesViewModel, adapterProvider the LookForStateMachine
 * and sharedViewStateProvider the LetterAvatarFactory.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.com.meldalia.donpedro.presentation.lookFor.colleague.RecentSearchesViewModel;
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.LookForStateMachine;
import pl.com.meldalia.donpedro.presentation.shared.LetterAvatarFactory;

public final class LookForRecentSearchesFragmentMembersInjector
  implements MembersInjector<LookForRecentSearchesFragment>
{
  private Provider<RecentSearchesViewModel> presenterProvider;
  private Provider<LookForStateMachine> adapterProvider;
  private Provider<LetterAvatarFactory> sharedViewStateProvider;
  
  public LookForRecentSearchesFragmentMembersInjector(Provider<RecentSearchesViewModel> presenterProvider, Provider<LookForStateMachine> adapterProvider, Provider<LetterAvatarFactory> sharedViewStateProvider)
  {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.sharedViewStateProvider = sharedViewStateProvider;
  }
  
  /**
   * Static, so it can be called without an injector instance; it writes the field directly with no
   * null check.
   */
  public static void injectInitialsBitmapFactory(LookForRecentSearchesFragment paramLookForRecentSearchesFragment, LetterAvatarFactory paramLetterAvatarFactory)
  {
    paramLookForRecentSearchesFragment.initialsBitmapFactory = paramLetterAvatarFactory;
  }
  
  public static void injectStateMachine(LookForRecentSearchesFragment paramLookForRecentSearchesFragment, LookForStateMachine paramLookForStateMachine)
  {
    paramLookForRecentSearchesFragment.stateMachine = paramLookForStateMachine;
  }
  
  public static void injectViewModel(LookForRecentSearchesFragment paramLookForRecentSearchesFragment, RecentSearchesViewModel paramRecentSearchesViewModel)
  {
    paramLookForRecentSearchesFragment.viewModel = paramRecentSearchesViewModel;
  }
  
  /**
   * The fragment must be non-null, since every setter dereferences it.
   */
  @Override
  public void injectMembers(LookForRecentSearchesFragment paramLookForRecentSearchesFragment)
  {
    injectRecentSearchesFragment(paramLookForRecentSearchesFragment);
  }
  
  /**
   * Runs view model, then state machine, then avatar factory, the reverse of the setter
   * declaration order; each Provider is asked once per call.
   */
  public void injectRecentSearchesFragment(LookForRecentSearchesFragment paramLookForRecentSearchesFragment)
  {
    injectViewModel(paramLookForRecentSearchesFragment, presenterProvider.get());
    injectStateMachine(paramLookForRecentSearchesFragment, adapterProvider.get());
    injectInitialsBitmapFactory(paramLookForRecentSearchesFragment, sharedViewStateProvider.get());
  }
}
