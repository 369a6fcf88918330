/*
 * One colleague search result for display; name and initial are read from the colleague on each
 * access, and the avatar state is filled in after the search.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.colleague

import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.usecase.AvatarUrlUseCase

class SuggestionItem(model: Colleague) {
    val colleague = model
    val name: String
        get() = colleague.fullName
    var avatarState: AvatarUrlUseCase.AvatarUrl = AvatarUrlUseCase.AvatarUrl.NoUrl
    val initial: String
        get() = colleague.fullName.firstOrNull()?.toString() ?: ""

}
