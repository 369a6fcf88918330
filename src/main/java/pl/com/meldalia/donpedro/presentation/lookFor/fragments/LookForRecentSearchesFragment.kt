/*
 * Shows the user's recent searches in a list and turns taps, swipes and pull-to-refresh gestures
 * into calls on the injected view model and state machine. Dependencies are injected in onCreate,
 * and the swipe-to-delete helper is attached to the list in onViewCreated. onViewBound wires the
 * adapter, the swipe callback, the refresh control and the gray-out overlay through Rx streams,
 * and every subscription goes into the shared disposables. Refreshing is started in onStart and
 * stopped in onStop.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import com.jakewharton.rxbinding2.support.v4.widget.refreshes
import com.jakewharton.rxbinding2.view.clicks
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import javax.inject.Inject
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.binding.LookForListBindingBase
import pl.com.meldalia.donpedro.presentation.lookFor.adapters.ItemSeparatorDecoration
import pl.com.meldalia.donpedro.presentation.lookFor.adapters.RecentSearchesAdapter
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.RecentSearchesViewModel
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.LookForStateMachine
import pl.com.meldalia.donpedro.presentation.shared.LetterAvatarFactory
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.executeNoArg
import pl.com.meldalia.donpedro.presentation.shared.ui.base.BaseBindingFragment
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.disposeWith

class LookForRecentSearchesFragment : BaseBindingFragment<LookForListBindingBase>() {
    @Inject lateinit var viewModel: RecentSearchesViewModel
    @Inject lateinit var stateMachine: LookForStateMachine
    @Inject lateinit var initialsBitmapFactory: LetterAvatarFactory
    private lateinit var swipeCallback: RecentSearchesAdapter.RecentSearchSwipeCallback
    private lateinit var itemTouchHelper: ItemTouchHelper

    override val layoutRes: Int = R.layout.lookfor_recent_searches_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit fields are already set when the
        // base class and later callbacks use them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewBound routes rows swiped through this callback to deleteAction, so the callback
        // must be created before that subscription runs.
        swipeCallback = RecentSearchesAdapter.RecentSearchSwipeCallback()
        itemTouchHelper = ItemTouchHelper(swipeCallback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewBound() {
        // The view model is added to the same container as the subscriptions, so it is disposed
        // along with them.
        disposables.add(viewModel)
        binding.setViewModel(viewModel)

        val adapter = RecentSearchesAdapter(initialsBitmapFactory)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(ItemSeparatorDecoration(requireContext()))
            this.adapter = adapter
        }

        // flatMapCompletable merges the selection requests, and an error from selectColleague ends
        // this subscription.
        adapter.selections
                .flatMapCompletable { stateMachine.selectColleague(it.id) }
                .subscribe()
                .disposeWith(disposables)

        // The refresh indicator stops once the refresh finishes or fails
        Observable.merge(
                viewModel.refreshAction.bundle.map { Unit },
                viewModel.refreshAction.errorBundle.map { Unit })
                .subscribe { binding.swipeRefresh.isRefreshing = false }
                .disposeWith(disposables)

        // A pull-to-refresh gesture starts refreshAction, and the merged stream above resets the
        // spinner when that action finishes or fails.
        binding.swipeRefresh.refreshes()
                .subscribe { viewModel.refreshAction.executeNoArg() }
                .disposeWith(disposables)

        // A null list is shown as an empty list rather than being passed to the adapter.
        viewModel.recentSearches.subscribe { adapter.setItems(it.orEmpty()) }.disposeWith(disposables)
        viewModel.refreshSignal.subscribe { adapter.playPulseAnimations() }.disposeWith(disposables)
        swipeCallback.selections.subscribe { viewModel.deleteAction.execute(it) }.disposeWith(disposables)
        // Tapping the gray overlay asks the state machine to go back, and the Single's result is
        // discarded.
        binding.grayOut
                .clicks()
                .flatMapSingle { stateMachine.observeBack() }
                .subscribe()
                .disposeWith(disposables)
    }

    fun setGrayOutVisible(isVisible: Boolean) {
        // INVISIBLE hides the overlay but keeps its space in the layout.
        binding.grayOut.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun onStart() {
        super.onStart()
        // Refreshing is started here and stopped in onStop, so it runs only while the fragment is
        // started.
        viewModel.refresh()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopRefresh()
    }
}
