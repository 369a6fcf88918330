/*
 * Each event emits the next state after its view changes, and back also emits whether it handled
 * the event.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments.states

import io.reactivex.Single

interface State {
    fun onConfirm(): Single<out State>
    fun onRestoreDefault(defaultValue: String): Single<out State>
    fun onExpandChanged(expanded: Boolean): Single<out State>
    fun selectColleague(colleagueId: String): Single<out State>
    fun back(): Single<out Pair<State, Boolean>>
}
