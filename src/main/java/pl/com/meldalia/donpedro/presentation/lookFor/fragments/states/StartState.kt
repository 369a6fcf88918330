/*
 * Initial state. Back is not handled and keeps this state. A restore-default collapses the
 * toolbar, grays out and enables input, then moves to RecentState. Confirm and a colleague pick
 * update the view but stay here.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments.states

import io.reactivex.Single
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.toSingle

class StartState(
    private val navigator: Navigator
) : State {
    /**
     * false tells the caller that back was not consumed in this state.
     */
    override fun back() = Single.just(Pair(this, false))

    override fun onConfirm(): Single<out State> =
        Unit.toSingle()
            .doOnSuccess {
                navigator.setExpanded(false)
                navigator.setRecentVisible(true)
            }
            .map { this }

    /**
     * Expand changes make no view calls here.
     */
    override fun onExpandChanged(expanded: Boolean): Single<out State> = toSingle()

    override fun onRestoreDefault(defaultValue: String): Single<out State> =
        Single.just(Unit)
            .flatMap { navigator.collapseToolbar() }
            .doOnSuccess {
                navigator.setGrayOut(true)
                navigator.enableInput()
            }
            .map { RecentState(navigator) }

    override fun selectColleague(colleagueId: String): Single<out State> =
        Unit.toSingle()
            .doOnSuccess { navigator.openColleague(colleagueId) }
            .map { this }
}
