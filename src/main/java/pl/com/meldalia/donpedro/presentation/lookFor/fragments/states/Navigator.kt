/*
 * View operations that the states call during transitions. The two Single-returning ones let a
 * state wait for their result before moving on.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments.states

import io.reactivex.Single

interface Navigator {
    fun showTitle(): Single<Unit>
    fun disableInput()
    fun enableInput()
    fun collapseToolbar(expanded: Boolean = false): Single<Unit>
    fun setExpanded(expanded: Boolean)
    fun setRecentVisible(visible: Boolean)
    fun hideKeyboard()
    fun openColleague(colleagueId: String)
    fun setGrayOut(visible: Boolean)
}
