/*
 * Builds a value that holds the app's display name, taken from resources, together with its
 * version code and version name.
 */
package pl.com.meldalia.donpedro.presentation.shared.common

import android.content.Context
import pl.com.meldalia.donpedro.R

data class AppInfo(val name: String, val versionCode: Int, val versionName: String) {
    companion object {
        fun fromContext(context: Context): AppInfo {
            val name = context.getString(R.string.app_name)
            // The version code and name are fixed literals rather than values read from the
            // package, so they change only when this code is edited.
            val code = 552
            val version = "1.12.1"
            return AppInfo(name = name, versionCode = code, versionName = version)
        }
    }
}
