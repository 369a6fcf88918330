package pl.com.meldalia.donpedro.presentation.lookFor.fragments.states

import io.reactivex.Single
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.toSingle

class RecentState(
    private val navigator: Navigator
) : State {
    /**
     * Resets the view and waits for the title to show, then falls back to StartState with
     * back marked as handled.
     */
    override fun back(): Single<out Pair<State, Boolean>> =
        Single.just(Unit)
            .doOnSuccess {
                navigator.hideKeyboard()
                navigator.setGrayOut(false)
                navigator.disableInput()
            }
            .flatMap { navigator.showTitle() }
            .map { Pair(StartState(navigator), true) }


    /**
     * Stays in this state, passing true to collapseToolbar.
     */
    override fun onConfirm(): Single<out State> =
        Single.just(Unit)
            .flatMap { navigator.collapseToolbar(true) }
            .doOnSuccess {
                navigator.setExpanded(false)
                navigator.setRecentVisible(true)
            }
            .map { this }

    /**
     * Only an expand moves to SuggestionsState; a collapse leaves this state unchanged.
     */
    override fun onExpandChanged(expanded: Boolean): Single<out State> =
        if (!expanded) toSingle()
        else
            Unit.toSingle()
                .doOnSuccess {
                    navigator.setExpanded(true)
                    navigator.setRecentVisible(false)
                }
                .map { SuggestionsState(navigator) }

    /**
     * A new search is ignored here.
     */
    override fun onRestoreDefault(defaultValue: String): Single<out State> =
        this.toSingle()

    override fun selectColleague(colleagueId: String): Single<out State> =
        this.toSingle()
}
