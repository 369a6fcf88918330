/*
 * Shows colleague suggestions supplied by the parent fragment and passes a tapped suggestion to
 * the state machine. Both injection and data depend on the parent: its injector must be a
 * LookForRootFragment's, and it must implement DataSource. Each list the parent emits replaces the
 * holder's suggestions, which the adapter was given at construction.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import io.reactivex.Observable
import javax.inject.Inject
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.binding.RecyclerBindingBase
import pl.com.meldalia.donpedro.presentation.lookFor.adapters.ItemSeparatorDecoration
import pl.com.meldalia.donpedro.presentation.lookFor.adapters.SuggestionsAdapter
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.SuggestionItem
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.SuggestionsHolder
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.LookForStateMachine
import pl.com.meldalia.donpedro.presentation.shared.LetterAvatarFactory
import pl.com.meldalia.donpedro.presentation.shared.ui.base.BaseBindingFragment
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.disposeWith
import pl.com.meldalia.donpedro.presentation.shared.util.hideKeyboard

class LookForSuggestionsFragment : BaseBindingFragment<RecyclerBindingBase>() {
    @Inject lateinit var viewModel: SuggestionsHolder
    @Inject lateinit var stateMachine: LookForStateMachine
    @Inject lateinit var initialsBitmapFactory: LetterAvatarFactory

    override val layoutRes: Int = R.layout.lookfor_suggestions_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        (parentFragment as LookForRootFragment).fragmentAndroidInjector.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onStop() {
        super.onStop()
        // The keyboard is hidden whenever the fragment stops.
        activity?.hideKeyboard()
    }

    override fun onViewBound() {
        (parentFragment as LookForSuggestionsFragment.DataSource)
                .feed
                .subscribe { viewModel.setSuggestions(it) }
                .disposeWith(disposables)
        val suggestionsAdapter = SuggestionsAdapter(viewModel.suggestions, initialsBitmapFactory)
        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(ItemSeparatorDecoration(requireContext()))
            this.adapter = suggestionsAdapter
        }

        // Only the colleague's id from the selected item is passed to the state machine.
        suggestionsAdapter.observeSelections()
                .flatMapCompletable { stateMachine.selectColleague(it.colleague.id) }
                .subscribe()
                .disposeWith(disposables)
    }

    /**
     * Must be implemented by the parent fragment, which provides the stream of suggestion lists.
     */
    interface DataSource {
        val feed: Observable<List<SuggestionItem>>
    }
}
