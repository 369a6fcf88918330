/*
 * Suggestions state. Back resets the view and waits for the title, then returns StartState marked
 * as handled. A collapse moves to RecentState. Confirm collapses the toolbar and stays. Picking a
 * colleague opens it, hides the keyboard and stays.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments.states

import io.reactivex.Single
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.toSingle

class SuggestionsState(private val navigator: Navigator) : State {

    override fun back(): Single<out Pair<State, Boolean>> =
        Single.just(Unit)
            .doOnSuccess {
                navigator.hideKeyboard()
                navigator.setGrayOut(false)
                navigator.setExpanded(false)
                navigator.setRecentVisible(true)
                navigator.disableInput()
            }
            .flatMap { navigator.showTitle() }
            .map { Pair(StartState(navigator), true) }

    override fun onConfirm(): Single<out State> =
        Unit.toSingle()
            .flatMap { navigator.collapseToolbar(true) }
            .doOnSuccess {
                navigator.setExpanded(false)
                navigator.setRecentVisible(true)
            }
            .map { this }

    override fun onExpandChanged(expanded: Boolean): Single<out State> =
        if (expanded) toSingle()
        else
            Unit.toSingle()
                .doOnSuccess {
                    navigator.setExpanded(false)
                    navigator.setRecentVisible(true)
                }
                .map { RecentState(navigator) }

    override fun onRestoreDefault(defaultValue: String): Single<out State> = this.toSingle()

    override fun selectColleague(colleagueId: String): Single<out State> =
        Unit.toSingle()
            .doOnSuccess {
                navigator.openColleague(colleagueId)
                navigator.hideKeyboard()
            }
            .map { this }
}
