/*
 * Fills a LookForSuggestionsFragment's viewModel, stateMachine and initialsBitmapFactory fields
 * from three injected Providers. injectMembers() forwards to injectSuggestionsFragment(), which
 * takes one object from each Provider per call and writes it through the matching static setter.
 * presenterProvider yields the SuggestionsHolder stored in viewModel, adapterProvider the
 * LookForStateMachine and sharedViewStateProvider the LetterAvatarFactory.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.com.meldalia.donpedro.presentation.lookFor.colleague.SuggestionsHolder;
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.LookForStateMachine;
import pl.com.meldalia.donpedro.presentation.shared.LetterAvatarFactory;

public final class LookForSuggestionsFragmentMembersInjector
  implements MembersInjector<LookForSuggestionsFragment>
{
  private Provider<SuggestionsHolder> presenterProvider;
  private Provider<LookForStateMachine> adapterProvider;
  private Provider<LetterAvatarFactory> sharedViewStateProvider;
  
  public LookForSuggestionsFragmentMembersInjector(Provider<SuggestionsHolder> presenterProvider, Provider<LookForStateMachine> adapterProvider, Provider<LetterAvatarFactory> sharedViewStateProvider)
  {
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
    this.sharedViewStateProvider = sharedViewStateProvider;
  }
  
  public static void injectInitialsBitmapFactory(LookForSuggestionsFragment paramLookForSuggestionsFragment, LetterAvatarFactory paramLetterAvatarFactory)
  {
    paramLookForSuggestionsFragment.initialsBitmapFactory = paramLetterAvatarFactory;
  }
  
  public static void injectStateMachine(LookForSuggestionsFragment paramLookForSuggestionsFragment, LookForStateMachine paramLookForStateMachine)
  {
    paramLookForSuggestionsFragment.stateMachine = paramLookForStateMachine;
  }
  
  /**
   * The viewModel field receives a SuggestionsHolder; the assignment is direct with no null check
   * and replaces any earlier value.
   */
  public static void injectViewModel(LookForSuggestionsFragment paramLookForSuggestionsFragment, SuggestionsHolder paramSuggestionsHolder)
  {
    paramLookForSuggestionsFragment.viewModel = paramSuggestionsHolder;
  }
  
  /**
   * A null fragment fails with a NullPointerException in the first setter, before any field is
   * written.
   */
  @Override
  public void injectMembers(LookForSuggestionsFragment paramLookForSuggestionsFragment)
  {
    injectSuggestionsFragment(paramLookForSuggestionsFragment);
  }
  
  /**
   * View model first, then state machine, then avatar factory; each Provider is queried once per
   * call.
   */
  public void injectSuggestionsFragment(LookForSuggestionsFragment paramLookForSuggestionsFragment)
  {
    injectViewModel(paramLookForSuggestionsFragment, presenterProvider.get());
    injectStateMachine(paramLookForSuggestionsFragment, adapterProvider.get());
    injectInitialsBitmapFactory(paramLookForSuggestionsFragment, sharedViewStateProvider.get());
  }
}
