/*
 * Turns typed text into suggestion rows. suggestionsAction trims the text, searches colleagues and
 * wraps each result in a SuggestionItem. It then fetches every avatar into its item and replaces
 * the contents of the observable suggestions list on the main thread, so bound views pick up the
 * new rows.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.colleague

import android.databinding.ObservableArrayList
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import pl.com.meldalia.donpedro.domain.usecase.AvatarUrlUseCase
import pl.com.meldalia.donpedro.domain.usecase.ColleagueSearchUseCase
import pl.com.meldalia.donpedro.presentation.shared.util.replaceAll
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.actions.ActionFactory

class SearchSuggestionsViewModel @Inject constructor(
        private val getSearchSuggestions: ColleagueSearchUseCase,
        private val getAvatarUrl: AvatarUrlUseCase,
        actionFactory: ActionFactory
) {

    val suggestionsAction = actionFactory.create<String, List<SuggestionItem>>("getSearchSuggestions") {
        // Trims only leading and trailing spaces: " ann " is searched as "ann".
        getSearchSuggestions.searchColleagues(it.trim())
                .map { list -> list.map { SuggestionItem(it) } }
                .flatMap { loadSuggestionAvatars(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { suggestions.replaceAll(it) }
    }

    /**
     * Declared after the action but read only when its Single succeeds, by which time it is
     * initialized.
     */
    val suggestions = ObservableArrayList<SuggestionItem>()

    // Loads every avatar, then emits the given list itself
    private fun loadSuggestionAvatars(list: List<SuggestionItem>): Single<List<SuggestionItem>> {
        // avatarState is a plain var, so every item gets its value before the list reaches
        // suggestions.
        return Observable.fromIterable(list)
                .flatMapSingle { listModel ->
                    getAvatarUrl.fetchAvatarUrl(listModel.colleague.id)
                            .doOnSuccess { listModel.avatarState = it }
                }
                .count()
                .map { list }
    }
}
