package pl.com.meldalia.donpedro.presentation.lookFor.fragments.states

import io.reactivex.Single
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.toSingle

class RecentState(
    private val navigator: Navigator
) : State {
    /**
     * Resets the view and waits for the questions to reload, then falls back to StartState with
     * back marked as handled.
     */
    override fun stateWithFlag(): Single<out Pair<State, Boolean>> =
        Single.just(Unit)
            .doOnSuccess {
                navigator.showRecent()
                navigator.setLoading(false)
                navigator.clearSearch()
            }
            .flatMap { navigator.getQuestions() }
            .map { Pair(StartState(navigator) as State, true) }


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
     * Only an expand moves to QuestionsState; a collapse leaves this state unchanged.
     */
    override fun onExpandChanged(expanded: Boolean): Single<out State> =
        if (!expanded) toSingle()
        else
            Unit.toSingle()
                .doOnSuccess {
                    navigator.setExpanded(true)
                    navigator.setRecentVisible(false)
                }
                .map { QuestionsState(navigator) }

    /**
     * A new search is ignored here.
     */
    override fun onRestoreDefault(defaultValue: String): Single<out State> =
        this.toSingle()

    override fun selectColleague(colleagueId: String): Single<out State> =
        this.toSingle()
}
