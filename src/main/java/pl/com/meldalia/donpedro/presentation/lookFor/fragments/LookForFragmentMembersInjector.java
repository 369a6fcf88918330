/*
 * Fills three fields of a LookForRootFragment (a DispatchingAndroidInjector for Fragments, a
 * LookForStateMachine and a SearchSuggestionsViewModel) from three injected Providers.
 * injectMembers() forwards to injectLookForRootFragment(), which calls each Provider once and
 * writes the results through the static setters, so one injector can serve many fragments, each
 * getting whatever the Providers return at that moment.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

import pl.com.meldalia.donpedro.presentation.lookFor.colleague.SearchSuggestionsViewModel;
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.LookForStateMachine;

public final class LookForFragmentMembersInjector
  implements MembersInjector<LookForRootFragment>
{
  /**
   * Its value lands in fragmentAndroidInjector, typed for support-library Fragment instances as
   * the import shows.
   */
  private Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider;
  private Provider<LookForStateMachine> adapterProvider;
  private Provider<SearchSuggestionsViewModel> presenterProvider;
  
  public LookForFragmentMembersInjector(Provider<DispatchingAndroidInjector<Fragment>> dispatchingInjectorProvider, Provider<LookForStateMachine> adapterProvider, Provider<SearchSuggestionsViewModel> presenterProvider)
  {
    this.dispatchingInjectorProvider = dispatchingInjectorProvider;
    this.adapterProvider = adapterProvider;
    this.presenterProvider = presenterProvider;
  }
  
  /**
   * Direct field write with no null check; a later call replaces the value.
   */
  public static void injectFragmentAndroidInjector(LookForRootFragment paramLookForRootFragment, DispatchingAndroidInjector<Fragment> paramDispatchingAndroidInjector)
  {
    paramLookForRootFragment.fragmentAndroidInjector = paramDispatchingAndroidInjector;
  }
  
  public static void injectStateMachine(LookForRootFragment paramLookForRootFragment, LookForStateMachine paramLookForStateMachine)
  {
    paramLookForRootFragment.stateMachine = paramLookForStateMachine;
  }
  
  public static void injectViewModel(LookForRootFragment paramLookForRootFragment, SearchSuggestionsViewModel paramSearchSuggestionsViewModel)
  {
    paramLookForRootFragment.viewModel = paramSearchSuggestionsViewModel;
  }
  
  /**
   * Order is fixed: the Android injector first, then the state machine, then the view model; the
   * Providers are queried in that same order.
   */
  public void injectLookForRootFragment(LookForRootFragment paramLookForRootFragment)
  {
    injectFragmentAndroidInjector(paramLookForRootFragment, dispatchingInjectorProvider.get());
    injectStateMachine(paramLookForRootFragment, adapterProvider.get());
    injectViewModel(paramLookForRootFragment, presenterProvider.get());
  }
  
  @Override
  public void injectMembers(LookForRootFragment paramLookForRootFragment)
  {
    injectLookForRootFragment(paramLookForRootFragment);
  }
}
