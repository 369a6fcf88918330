/*
 * Wraps one named, private SharedPreferences file with typed getters and setters, and stores
 * objects and lists as JSON strings through Gson. Each write opens its own editor and commits
 * synchronously, so the value is on disk before the call returns, and the commit result is
 * ignored. Values written with putObject are read back by key with getObject or, for lists, with
 * getList.
 */
package pl.com.meldalia.donpedro.presentation.shared.common

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PreferenceStore(
        private val gson: Gson,
        private val preferenceName: String,
        context: Context
) {
    private val preferences: SharedPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)

    fun remove(key: String) {
        val editor = preferences.edit()
        editor.remove(key)
        editor.commit()
    }

    /**
     * Enables checks of the form key in store, which are true whatever type is stored under the
     * key.
     */
    operator fun contains(key: String): Boolean = preferences.contains(key)

    fun putBoolean(key: String, value: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun putInt(key: String, value: Int) {
        val editor = preferences.edit()
        editor.putInt(key, value)
        editor.commit()
    }

    /**
     * A null value deletes the key instead of storing JSON null, so a later getObject returns null
     * and getList returns an empty list.
     */
    fun <T : Any> putObject(key: String, value: T?) {
        value?.run {
            val editor = preferences.edit()
            val json = Gson().toJson(this)
            editor.putString(key, json)
            editor.commit()
        } ?: remove(key)
    }

    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun <T : Any> getList(key: String, classType: Class<T>): List<T> {
        // For classType User this builds List<User>, which Gson needs because the element class
        // cannot be recovered from the erased List.
        val type = TypeToken.getParameterized(List::class.java, classType).type
        var json = preferences.getString(key, null)
        // An absent key gives an empty list, while a stored string that is not a JSON list makes
        // Gson throw.
        json?.run {
            return gson.fromJson(this, type)
        } ?: run {
            return emptyList()
        }
    }

    fun <T> getObject(key: String, classType: Class<T>): T? {
        val json = preferences.getString(key, null)
        return json?.run {
            gson.fromJson(this, classType)
        }
    }
}
