/*
 * Runs ordered, versioned migrations of locally stored preferences and records the last applied
 * version for the current user. LocalStorageMigrations walks its list one entry at a time. An
 * entry runs only when its version is exactly one above the stored version, and the new version is
 * written after it completes, so the next check sees the updated value. Each read or write of the
 * version first moves an older copy from the shared data preferences into the user's preferences.
 * The three migrations reshape recent searches: v1 turns strings into storage models, v2 rebuilds
 * them from stored colleagues, and v3 copies them into user preferences.
 */
package pl.com.meldalia.donpedro.localstorage.migrations

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import pl.com.meldalia.donpedro.storage.ColleagueStorage
import pl.com.meldalia.donpedro.storage.ColleagueStorageModel
import pl.com.meldalia.donpedro.domain.model.Colleague
import pl.com.meldalia.donpedro.domain.services.Colleagues
import pl.com.meldalia.donpedro.presentation.shared.common.PreferencesProvider
import javax.inject.Inject

/**
 * Utility that encapsulates running migrations on local storage level.
 */
class LocalStorageMigrations(
    private val preferencesProvider: PreferencesProvider,
    private val migrations: List<Migration>
) {

    /**
     * Shared data preferences, used here only to find and move a version number stored there by
     * the older layout.
     */
    private val preferences by lazy { preferencesProvider.forData() }
    /**
     * Resolved once, on first access, so the version belongs to whichever user is current at that
     * moment.
     */
    private val userPreferences by lazy { preferencesProvider.forCurrentUser() }

    /**
     * Runs the given migrations in order, each one only when its version directly follows the stored version.
     */
    fun migrate(): Completable = runMigrations(migrations)

    /**
     * Runs the migrations recursively; a failing migration does not stop the following ones.
     *
     * @return a promise that describes the result of running the input migrations
     */
    private fun runMigrations(migrations: List<Migration>): Completable =
        when {
            migrations.isEmpty() -> Completable.complete()
            else -> {
                val next = migrations.first()

                // The version check runs when this call builds the chain, but the recursive call
                // below is deferred, so each later check sees the version written by the step
                // before it. Example: stored 1 and versions [1, 2, 3] skips 1, runs 2 and writes
                // 2, then runs 3 because 2 + 1 == 3. From 0, the list [2, 1, 3] runs only 1.
                val migration = when {
                    // The version is written only after the migration completes, so a failed
                    // migration is not recorded and is attempted again on the next call.
                    isNextVersion(next.version) -> next.migrate().doOnComplete { writeVersion(next.version) }
                    else -> Completable.complete()
                }

                // andThen subscribes to the rest only after this step completes. An error skips
                // the remaining migrations, and onErrorComplete turns it into normal completion,
                // so callers never see it.
                migration.andThen(CompletableSource {
                    runMigrations(migrations.subList(1, migrations.size)).subscribe(it)
                }).onErrorComplete()
            }
        }

    private fun isNextVersion(version: Int) = getStoredVersion() + 1 == version

    private fun getStoredVersion(): Int {
        moveLegacyVersion()
        // The default of 0 means a fresh store starts below version 1, so a migration with version
        // 1 is the first that can run.
        return userPreferences.getInt(LOCAL_STORAGE_MIGRATIONS_VERSION_KEY, 0)
    }

    private fun writeVersion(version: Int) {
        moveLegacyVersion()
        userPreferences.putInt(LOCAL_STORAGE_MIGRATIONS_VERSION_KEY, version)
    }

    /**
     * Moves the version number from the general preferences to the current user's preferences
     * when it is still stored in the general ones.
     */
    private fun moveLegacyVersion() {
        // After the first move the key is gone from the data preferences, so later calls do
        // nothing here.
        if (preferences.contains(LOCAL_STORAGE_MIGRATIONS_VERSION_KEY)) {
            val version = preferences.getInt(LOCAL_STORAGE_MIGRATIONS_VERSION_KEY, 0)

            userPreferences.putInt(LOCAL_STORAGE_MIGRATIONS_VERSION_KEY, version)
            preferences.remove(LOCAL_STORAGE_MIGRATIONS_VERSION_KEY)
        }
    }

    companion object {
        /**
         * The same key name is used in both preference stores; only its location changes.
         */
        private const val LOCAL_STORAGE_MIGRATIONS_VERSION_KEY = "LocalStorageMigrations:version"
    }

    /**
     * Defines a localstorage migration.
     *
     * @property version defines the current version of the storage schema after this migration
     */
    interface Migration {
        /**
         * Compared with the stored version plus one, so versions must be consecutive in list order
         * for every migration to run.
         */
        val version: Int

        fun migrate(): Completable
    }

    /**
     * Converts the plain recent search strings into colleague storage models.
     */
    class RecentSearchesV1Migration @Inject constructor(
        private val preferencesProvider: PreferencesProvider
    ) : Migration {
        private val preferences by lazy { preferencesProvider.forData() }

        override val version = 1

        /**
         * Exceptions thrown inside create are delivered as onError, which the runner turns into
         * completion without writing version 1.
         */
        override fun migrate(): Completable = Completable.create {
            if (!preferences.contains(LOCAL_STORAGE_RECENT_SEARCHES_KEY)) {
                it.onComplete()
                return@create
            }

            val recentSearches = preferences.getList(LOCAL_STORAGE_RECENT_SEARCHES_KEY, String::class.java)
            // An empty list leaves the old key in place and still counts as migrated.
            if (recentSearches.isEmpty()) {
                it.onComplete()
                return@create
            }

            // Each string becomes both fullName and alias, e.g. "abc" gives fullName "abc" and
            // alias "abc". The v2 step later matches these entries by alias.
            preferences.remove(LOCAL_STORAGE_RECENT_SEARCHES_KEY)
            preferences.putObject(
                LOCAL_STORAGE_RECENT_SEARCHES_KEY_V2,
                recentSearches.map { model -> ColleagueStorageModel(fullName = model, alias = model) }
            )

            it.onComplete()
        }

        companion object {
            private const val LOCAL_STORAGE_RECENT_SEARCHES_KEY = "localstorage:recent_searches"
            private const val LOCAL_STORAGE_RECENT_SEARCHES_KEY_V2 = "localstorage:recent_searches_v2"
        }
    }

    /**
     * Rebuilds the recent searches from the stored colleagues, keeping the previous entries
     * that have no matching colleague, in their original order.
     */
    class RecentSearchesV2Migration(
        private val preferencesProvider: PreferencesProvider,
        private val colleagueStorage: Colleagues.ColleagueStorage
    ) : Migration {
        private val preferences by lazy { preferencesProvider.forData() }

        override val version = 2

        override fun migrate(): Completable =
            Observable.just(Unit).flatMapCompletable {
                if (!preferences.contains(LOCAL_STORAGE_RECENT_SEARCHES_KEY_V2)) {
                    return@flatMapCompletable Completable.complete()
                }

                val recentSearchesV2 =
                    preferences.getObject(
                        LOCAL_STORAGE_RECENT_SEARCHES_KEY_V2,
                        ColleagueStorage::class.java
                    )

                // When nothing is stored, there is nothing to rebuild, but the version still
                // advances.
                if (recentSearchesV2.isNullOrEmpty()) {
                    Completable.complete()
                } else {
                    // fallback to building contacts from existing legacy recent searches when possible,
                    // so that data is preserved
                    colleagueStorage.all().map { existingColleagues ->
                        var unmappedFallbacks =
                            recentSearchesV2.withIndex().toMutableSet()
                        // Pairs each matched colleague with the index of the stored entry it
                        // replaces, so the original order can be restored.
                        val resolvedColleagues = ArrayList<IndexedValue<Colleague>>()

                        for (colleague in existingColleagues) {
                            // Matches by alias against the first entry that is still unmatched.
                            // With two stored entries of alias "a", the first colleague with that
                            // alias takes the lower index and the other entry stays unmatched.
                            unmappedFallbacks.firstOrNull { it.value.alias == colleague.alias }?.let {
                                unmappedFallbacks.remove(it)
                                resolvedColleagues.add(IndexedValue(it.index, colleague))
                            }

                            // Stops scanning colleagues once every stored entry has a match.
                            if (unmappedFallbacks.isEmpty()) {
                                break
                            }
                        }

                        // Merges replaced and unmatched entries, sorts them by original index and
                        // keeps the first entry per alias. Example: stored [a, b, c] with
                        // colleagues for a and c gives [colleague a, stored b, colleague c]. A
                        // leftover duplicate "a" at index 3 is dropped, and the result overwrites
                        // the same key.
                        resolvedColleagues
                            .map { IndexedValue(it.index, ColleagueStorageModel.fromDomain(it.value)) }
                            .toMutableList()
                            .also { resolved ->
                                resolved.addAll(
                                    unmappedFallbacks
                                )
                            }
                            .sortedBy { it.index }
                            .map { it.value }
                            .distinctBy { it.alias }
                    }
                        .doOnSuccess { colleagueModels ->
                            preferences.putObject(LOCAL_STORAGE_RECENT_SEARCHES_KEY_V2, colleagueModels)
                        }.toCompletable()
                }
            }

        companion object {
            private const val LOCAL_STORAGE_RECENT_SEARCHES_KEY_V2 = "localstorage:recent_searches_v2"
        }
    }

    /**
     * Migrates the recent searches data from app preferences to user-based
     */
    class RecentSearchesCleanupMigration @Inject constructor(
        private val preferencesProvider: PreferencesProvider
    ) : Migration {
        /**
         * The data preferences that held the v2 list; the list is read here but not removed.
         */
        private val deprecated by lazy { preferencesProvider.forData() }
        private val userPreferences by lazy { preferencesProvider.forCurrentUser() }

        override val version = 3

        override fun migrate(): Completable = Completable.create {
            // There is no contains check, so whatever getObject returns is passed straight to
            // putObject.
            val recentSearches =
                deprecated.getObject(
                    LOCAL_STORAGE_RECENT_SEARCHES_KEY_V2,
                    ColleagueStorage::class.java
                )

            // Stored under the original key name, but in the current user's preferences, so it is
            // separate from the v1 key in the data preferences.
            userPreferences.putObject(LOCAL_STORAGE_RECENT_SEARCHES_KEY, recentSearches)

            it.onComplete()
        }

        companion object {
            private const val LOCAL_STORAGE_RECENT_SEARCHES_KEY = "localstorage:recent_searches"
            private const val LOCAL_STORAGE_RECENT_SEARCHES_KEY_V2 = "localstorage:recent_searches_v2"
        }
    }
}
