/*
 * Keeps the recent colleague searches in a preference store as a list of ColleagueStorageModel.
 * Loading first runs the local storage migrations and only then reads the list, while saving
 * overwrites the whole list synchronously without running migrations. Reads and writes both go
 * through forCurrentUser, so the store used depends on who is signed in at call time.
 */
package pl.com.meldalia.donpedro.colleagues

import io.reactivex.Single
import io.reactivex.SingleSource
import javax.inject.Inject
import pl.com.meldalia.donpedro.localstorage.migrations.LocalStorageMigrations
import pl.com.meldalia.donpedro.storage.ColleagueStorage
import pl.com.meldalia.donpedro.storage.ColleagueStorageModel
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.services.RecentColleagueStorage
import pl.com.meldalia.donpedro.presentation.shared.common.PreferenceStore
import pl.com.meldalia.donpedro.presentation.shared.common.PreferencesProvider

class RecentSearchesStorage @Inject constructor(
        preferencesProvider: PreferencesProvider,
        private val migrations: LocalStorageMigrations
) : RecentColleagueStorage {

    private val preferences = preferencesProvider

    override fun load(): Single<List<Colleague>> {
        // The SingleSource body runs only after migrate completes, so the read sees migrated data.
        return migrations.migrate().andThen(SingleSource<List<Colleague>> {
            it.onSuccess(loadList())
        })
    }

    override fun saveItems(elements: List<Colleague>) {
        getPreferences().putObject(
                key = "localstorage:recent_searches",
                value = elements.map { ColleagueStorageModel.fromDomain(it) }
        )
    }

    private fun getPreferences(): PreferenceStore {
        return preferences.forCurrentUser()
    }

    private fun loadList(): List<Colleague> {
        // A missing entry gives null and so an empty list.
        return getPreferences().getObject("localstorage:recent_searches", ColleagueStorage::class.java)
                ?.map { it.toDomain() }
                .orEmpty()
    }
}
