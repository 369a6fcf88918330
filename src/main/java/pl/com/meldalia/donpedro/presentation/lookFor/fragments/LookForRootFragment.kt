/*
 * Hosts the look-for screen. It injects itself and supplies the injector for its child fragments,
 * then routes search view events into the state machine and the suggestions view model. A click on
 * the search view starts a search with the current text. Debounced text changes run the
 * suggestions action, and each bundle of suggestions shows or hides the suggestions depending on
 * whether it is empty. The state machine answers back presses, and its state name is saved under
 * "DATA" and replayed when the view is created.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.jakewharton.rxbinding2.view.clicks
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import pl.com.meldalia.donpedro.R
import pl.com.meldalia.donpedro.binding.LookForBindingBase
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.SearchSuggestionsViewModel
import pl.com.meldalia.donpedro.presentation.lookFor.colleague.SuggestionItem
import pl.com.meldalia.donpedro.presentation.lookFor.fragments.states.LookForStateMachine
import pl.com.meldalia.donpedro.presentation.shared.ui.base.BackPressListener
import pl.com.meldalia.donpedro.presentation.shared.ui.base.BaseBindingFragment
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.disposeWith

class LookForRootFragment : BaseBindingFragment<LookForBindingBase>(),
        HasSupportFragmentInjector, LookForSuggestionsFragment.DataSource, BackPressListener {

    @Inject
    lateinit var fragmentAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var viewModel : SearchSuggestionsViewModel

    @Inject
    lateinit var stateMachine: LookForStateMachine

    override val layoutRes: Int = R.layout.lookfor_root_fragment

    override fun supportFragmentInjector(): AndroidInjector<Fragment> {
        return fragmentAndroidInjector
    }

    /**
     * Returns null when the container holds no fragment or holds one of another type; the
     * navigator's show and hide paths apply !! to this and to findRecentSearchesFragment, so a
     * missing child throws there.
     */
    fun findSuggestionsFragment() = childFragmentManager.findFragmentById(R.id.suggestions) as? LookForSuggestionsFragment

    fun findRecentSearchesFragment() = childFragmentManager.findFragmentById(R.id.recentSearches) as? LookForRecentSearchesFragment

    /**
     * The suggestions child reads the same stream that onViewBound uses to toggle visibility, so
     * both see every bundle.
     */
    override val feed: Observable<List<SuggestionItem>> get() = viewModel.suggestionsAction.bundle

    /**
     * Emits the Boolean half of the pair from the current state's back(); the machine switches
     * state before that value reaches the caller.
     */
    override fun onBackPressRx(): Single<Boolean> = stateMachine.observeBack()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects before super.onCreate so the fields are set before any child fragments restored
        // by super ask this fragment for their injector.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.requestApplyInsets()

        // Replays the saved state, else the current one, through restore so the views match it after
        // recreation. A name restore does not know makes it throw here, before subscribe.
        stateMachine.restore(savedInstanceState?.getSerializable("DATA") ?: stateMachine.saveState())
                .subscribe()
                .disposeWith(disposables)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores only the state name, which the restore call in onViewCreated maps back to a state
        // object.
        outState.putSerializable("DATA", stateMachine.saveState())
        super.onSaveInstanceState(outState)
    }

    override fun onViewBound() {
        // The text is read at click time. flatMapCompletable lets searches overlap, and an error
        // from any of them ends this click subscription.
        binding.searchView.clicks()
                .flatMapCompletable { stateMachine.searchFor(binding.searchView.text) }
                .subscribe()
                .disposeWith(disposables)

        binding.searchView.getTextChanges()
                .debounce(200, TimeUnit.MILLISECONDS)
                .subscribe { viewModel.suggestionsAction.execute(it) }
                .disposeWith(disposables)

        viewModel.suggestionsAction.bundle
                .flatMapCompletable { stateMachine.setSuggestionsVisible(!it.isEmpty()) }
                .subscribe()
                .disposeWith(disposables)
    }

}
