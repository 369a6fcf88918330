/*
 * Builds the look-for screen's state machine for a given LookForRootFragment. A StateMachineImpl
 * navigates through that fragment and is wrapped in a DebouncedMachine, and callers receive the
 * wrapper as LookForStateMachine.
 */
package pl.com.meldalia.donpedro.presentation.shared.di

import dagger.Module
import dagger.Provides
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.DebouncedMachine
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.LookForNavigator
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.LookForStateMachine
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.StateMachineImpl

@Module
class LookForModule {

    @Provides
    fun provideLookForPresenter(fragment: LookForRootFragment): LookForStateMachine {
        val stateMachine = StateMachineImpl(
            LookForNavigator(fragment)
        )

        // The wrapper receives the inner machine and a 500 ms delay.
        val debounced = DebouncedMachine(stateMachine, delayMillis = 500)
        // Adding the debounced wrapper to the fragment's disposables hands its disposal over to
        // the fragment.
        fragment.disposables.add(debounced)
        return debounced
    }
}
