/*
 * Carries out the view changes the state machine asks for on the root fragment. These include
 * locking and unlocking the search input, hiding the keyboard, animating the toolbar title in or
 * out, graying out recent searches, showing or hiding child fragments and pushing colleague
 * details. The fragment is held weakly, so once it is gone the void actions do nothing, while the
 * two title animations fail with FragmentIsDead. The title animations share one lazily built
 * transition set. They complete delayMillis after starting and deliver on the main thread, so
 * callers can chain the next step after the animation ends.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments.states

import android.support.transition.ChangeBounds
import android.support.transition.Slide
import android.support.transition.TransitionManager
import android.support.transition.TransitionSet
import android.view.Gravity
import android.view.View
import com.crashlytics.android.Crashlytics
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.ColleagueDetailsFragment
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRecentSearchesFragment
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.LookForRootFragment
import pl.com.meldalia.donpedro.presentation.shared.util.hideKeyboard
import pl.com.meldalia.donpedro.presentation.shared.util.performTransaction

class LookForNavigator(fragment: LookForRootFragment): Navigator {

    companion object {
        /**
         * Shared by every instance. It is read into the transition duration only when the set is
         * first built, but it is read for the Single delay on every call.
         */
        var delayMillis = 400L
    }

    /**
     * Weak, so the navigator does not keep the fragment alive; every method rechecks get().
     */
    private val fragmentRef = WeakReference(fragment)

    /**
     * Plays a slide from the top and a bounds change together, both lasting delayMillis.
     */
    private val toolbarTitleTransition: TransitionSet by lazy {
        TransitionSet().apply {
            setOrdering(TransitionSet.ORDERING_TOGETHER)
            setDuration(delayMillis)
            addTransition(Slide(Gravity.TOP))
            addTransition(ChangeBounds())
        }
    }

    override fun disableInput() {
        fragmentRef.get()?.run {
            binding.searchView.editable = false
        }
    }

    override fun enableInput() {
        fragmentRef.get()?.run {
            binding.searchView.editable = true
            binding.searchView.requestInputFocus()
        }
    }

    override fun hideKeyboard() {
        fragmentRef.get()?.run {
            activity?.hideKeyboard()
        }
    }

    override fun showTitle(): Single<Unit> = fragmentRef.get()?.binding?.let { binding ->
        toolbarTitleTransition.excludeTarget(binding.fragmentsContainer, true)
        // Must run before the visibility change so the transition captures the starting layout and
        // animates the change.
        TransitionManager.beginDelayedTransition(binding.toolbar, toolbarTitleTransition)

        binding.title.visibility = View.VISIBLE

        // With the default 400 ms, this emits Unit 400 ms later on the main thread, roughly when
        // the animation ends.
        Single.just(Unit)
            .delay(delayMillis, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())

    } ?: Single.error(FragmentIsDead())

    override fun collapseToolbar(visible: Boolean): Single<Unit>  = fragmentRef.get()?.binding?.let { binding ->
        toolbarTitleTransition.excludeTarget(binding.fragmentsContainer, true)
        TransitionManager.beginDelayedTransition(binding.toolbar, toolbarTitleTransition)

        // Same as showTitle, but the title goes to GONE.
        binding.title.visibility = View.GONE

        Single.just(Unit)
                .delay(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())

    } ?: Single.error(FragmentIsDead())


    override fun setGrayOut(visible: Boolean) {
        fragmentRef.get()?.run {

            // If the recent-searches child is missing, a non-fatal exception is logged and the
            // return leaves setGrayOut entirely, because run and let are inline.
            val fragment: LookForRecentSearchesFragment = findRecentSearchesFragment() ?: let {
                Crashlytics
                    .logException(IllegalStateException(
                        "This is not a crash. App wants to toggle grayOut but fragment is not attached"))

                return
            }

            fragment.setGrayOutVisible(visible)
        }
    }

    override fun openColleague(colleagueId: String) {
        fragmentRef.get()?.run {
            // Uses the parent fragment manager, so the details fragment goes into R.id.container
            // above this screen rather than into its children.
            fragmentManager?.let { fm ->

                fm.performTransaction {

                    val fragment = ColleagueDetailsFragment.newInstance(colleagueId)

                    add(R.id.container, fragment)
                    // Becoming the primary navigation fragment and joining the back stack lets
                    // back navigation pop the details fragment.
                    setPrimaryNavigationFragment(fragment)
                    addToBackStack(null)
                }
            }
        }
    }

    override fun setExpanded(visible: Boolean) {
        fragmentRef.get()?.run {
            childFragmentManager.performTransaction {

                if (visible) {
                    // Throws NullPointerException when the suggestions child is not attached.
                    show(findSuggestionsFragment()!!)
                } else  {
                    hide(findSuggestionsFragment()!!)
                }
            }
        }
    }

    override fun setRecentVisible(visible: Boolean) {
        fragmentRef.get()?.run {
            childFragmentManager.performTransaction {

                if (visible) {
                    // Throws NullPointerException when the recent-searches child is not attached.
                    show(findRecentSearchesFragment()!!)
                } else  {
                    hide(findRecentSearchesFragment()!!)
                }
            }
        }
    }

    /**
     * Extends Throwable directly, not Exception.
     */
    class FragmentIsDead: kotlin.Throwable()
}
