/*
 * Holds one observable list of suggestion items, which callers overwrite as a whole through
 * setSuggestions.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.colleague

import android.databinding.ObservableArrayList
import javax.inject.Inject
import pl.com.meldalia.donpedro.presentation.shared.util.replaceAll

class SuggestionsHolder @Inject constructor() {
    val suggestions = ObservableArrayList<SuggestionItem>()
    fun setSuggestions(value: List<SuggestionItem>) {
        this.suggestions.replaceAll(value)
    }
}
