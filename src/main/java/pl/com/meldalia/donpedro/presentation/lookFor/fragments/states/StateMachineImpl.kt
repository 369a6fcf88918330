/*
 * Passes each event to the current State object, which produces the next state in a Single. The
 * machine switches to that state only when the Single succeeds, logging each switch. For back, the
 * state returns a pair of next state and a Boolean that is handed to the caller. Saving maps the
 * state class to a string name; restore maps the name back to a fresh state and runs its
 * onConfirm.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments.states

import pl.com.meldalia.donpedro.logging.ErrorLogger
import io.reactivex.Completable
import io.reactivex.Single
import java.io.Serializable

class StateMachineImpl(private val navigator: Navigator): LookForStateMachine {

    /**
     * Starts in StartState, which saveState names "RecentSearchesState".
     */
    private var state: State = StartState(navigator)

    private fun setState(newState: State){
        ErrorLogger.log("Current state: ${newState.javaClass.simpleName}")
        state = newState
    }

    override fun setSuggestionsVisible(visible: Boolean): Completable =
            Completable.fromSingle(
                    state.onExpandChanged(visible)
                            .doOnSuccess { setState(it) })

    override fun searchFor(defaultValue: String): Completable =
            Completable.fromSingle(
                    state.onRestoreDefault(defaultValue)
                            .doOnSuccess { setState(it) })

    override fun observeBack(): Single<Boolean> =
            state.back()
                    .doOnSuccess { setState(it.first) }
                    .map { it.second }

    override fun selectColleague(colleagueId: String): Completable =
            Completable.fromSingle(
                    state.selectColleague(colleagueId)
                            .doOnSuccess { setState(it) }
            )

    override fun restore(data: Serializable): Completable {
        // A non-String token throws right away instead of producing a failing Completable.
        if (data !is String) throw LookForStateMachine.UnknownStateException()

        val newState = when(data) {
            "RecentSearchesState" -> StartState(navigator)
            "SearchOnRecentState" -> RecentState(navigator)
            "SuggestionsState" -> SuggestionsState(navigator)
            else -> throw LookForStateMachine.UnknownStateException()
        }

        // The state that onConfirm emits becomes current, not necessarily the object built above.
        return Completable.fromSingle(newState.onConfirm()
                .doOnSuccess { setState(it) })
    }

    /**
     * These names must match the cases in restore. Any other state saves a name restore does not
     * list, so restoring it throws UnknownStateException.
     */
    override fun saveState(): Serializable = when(state) {
        is StartState -> "RecentSearchesState"
        is RecentState -> "SearchOnRecentState"
        is SuggestionsState -> "SuggestionsState"
        else -> ""
    }

}
