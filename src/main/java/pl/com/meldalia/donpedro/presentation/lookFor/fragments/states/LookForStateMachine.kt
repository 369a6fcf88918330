/*
 * Defines the screen's state machine. Each event returns a Completable or Single that moves to a
 * new state on success, and saveState and restore exchange a serializable state token.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments.states

import io.reactivex.Completable
import io.reactivex.Single
import java.io.Serializable

interface LookForStateMachine {

    fun setSuggestionsVisible(visible: Boolean): Completable
    fun searchFor(defaultValue: String): Completable
    fun observeBack(): Single<Boolean>
    fun saveState(): Serializable
    fun selectColleague(colleagueId: String) : Completable
    fun restore(savedInstanceState: Serializable): Completable

    class UnknownStateException: Throwable()
}
