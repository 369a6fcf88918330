/*
 * Wraps Firebase Remote Config. Every getter goes through getRemoteConfig, which applies the
 * settings and local defaults once, guarded by the initialized flag, before any value is read.
 * fetchUpdates pulls new values in the background and activates them, so later getter calls see
 * them.
 */
package pl.com.meldalia.donpedro.presentation.shared

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import pl.com.meldalia.donpedro.logging.ErrorLogger

object RemoteConfigHelper {
    private var initialized = false

    private fun getRemoteConfig(): FirebaseRemoteConfig {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        configure(remoteConfig)
        return remoteConfig
    }

    // @return false if there is no information in config
    val isPhonesAvailable: Boolean
        get() = getRemoteConfig().getBoolean("phones_available")

    // @returns true if the installed version is not older than the recent version from config
    val isUpToDate: Boolean
        get() {
            val availableVersion = getRecentVersion()
            // Compared with recent_version: with the default 0 this is true, and an activated 560,
            // for example, makes it false.
            val currentVersion = 552
            return currentVersion >= availableVersion
        }


    // fetch updates, then apply the fetched configuration
    fun fetchUpdates() {
        ErrorLogger.log("update")
        val remoteConfig = getRemoteConfig()
        remoteConfig.fetch()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        ErrorLogger.log("update successful and applied")
                    } else {
                        ErrorLogger.logError(task.exception, "update failed")
                    }
                    // Activation runs after both success and failure; fetched values reach the
                    // getters only after it.
                    getRemoteConfig().activateFetched()
                }
    }

    private fun getRecentVersion(): Long {
        return getRemoteConfig().getLong("recent_version")
    }

    private fun configure(remoteConfig: FirebaseRemoteConfig) {
        if (initialized) return

        remoteConfig.setConfigSettings(FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build())
        // Set before setDefaults, so the defaults are applied once per process.
        initialized = true

        setDefaults(remoteConfig)
    }

    private fun setDefaults(remoteConfig: FirebaseRemoteConfig) {
        HashMap<String, Any>().let {
            // With these defaults there is no update prompt and no phones until a fetched config
            // is activated.
            it.put("recent_version", 0)
            it.put("phones_available", false)
            remoteConfig.setDefaults(it)
        }
    }
}
