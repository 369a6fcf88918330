/*
 * Turns one recent-search entry, a colleague plus a status, into display values for a list row.
 * The init block fills the initial from the name, and fills the message, floor and badge only when
 * the status is a SuccessStatus. The avatar comes later: loadAvatarUrl returns a Single whose
 * success writes the fetched value into the observable avatarUrl field.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.colleague

import android.databinding.ObservableField
import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.model.SuccessStatus
import pl.com.meldalia.donpedro.domain.usecase.AvatarUrlUseCase
import pl.com.meldalia.donpedro.domain.usecase.RecentSearchesUseCase
import pl.com.meldalia.donpedro.presentation.shared.common.drawable
import pl.com.meldalia.donpedro.presentation.shared.common.isAvailable
import pl.com.meldalia.donpedro.presentation.shared.viewmodel.setObservableValue

class RecentColleagueItem(
        model: RecentSearchesUseCase.ColleagueStatus,
        private val getAvatarUrl: AvatarUrlUseCase
) {
    private val searchResult = model
    val colleague: Colleague = searchResult.colleague
    val name = colleague.fullName
    var statusMsg: String = ""
        private set
    var floor: String = ""
        private set
    var initial: String = ""
        private set
    /**
     * Holds NoUrl until a Single from loadAvatarUrl succeeds; building the item fetches nothing.
     */
    val avatarUrl = ObservableField<AvatarUrlUseCase.AvatarUrl>(AvatarUrlUseCase.AvatarUrl.NoUrl)
    /**
     * Only a SuccessStatus fills the details. Otherwise statusMsg and floor stay empty, badgeRes
     * stays null and badgeShown stays false.
     */
    val hasDetails = model.status is SuccessStatus
    var badgeRes: Int? = null
        private set
    var badgeShown: Boolean = false
        private set

    /**
     * Matches by Colleague equality, not item identity, so items built from two separate fetches
     * of the same colleague match; a null other gives false.
     */
    fun isSameColleague(other: RecentColleagueItem?): Boolean {
        return if (other == null) false else colleague == other.colleague
    }

    /**
     * Declared after every property, so it runs after their initializers and its assignments are
     * not overwritten by the empty defaults.
     */
    init {
        // A name "Ann" gives "A"; an empty fullName gives "".
        initial = name.firstOrNull()?.toString() ?: ""
        val status = searchResult.status
        if (status is SuccessStatus) {
            statusMsg = status.msg
            // A null floor shows as an empty string.
            floor = status.floor?.toString() ?: ""
            badgeRes = status.type.drawable
            badgeShown = status.type.isAvailable()
        }
    }

    fun loadAvatarUrl(): Single<AvatarUrlUseCase.AvatarUrl> {
        return getAvatarUrl.fetchAvatarUrl(searchResult.colleague.id)
                .doOnSuccess {
                    // Runs only on success; a failed fetch leaves the field's previous value in
                    // place.
                    avatarUrl.setObservableValue(it)
                }
    }
}
