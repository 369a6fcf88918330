/*
 * Stores and reads phone numbers by id through a PhonesStorage. getPhone takes only the first
 * value the storage emits and fails with NoSuchElementException if the storage completes without
 * one.
 */
package pl.com.meldalia.donpedro.domain.services

import io.reactivex.Observable
import io.reactivex.Single

import javax.inject.Inject

class PhonesService @Inject constructor(private val phonesStorage: PhonesStorage) {

    interface PhonesStorage {
        fun loadPhone(id: String): Observable<String>
        fun storePhone(id: String, value: String)
    }

    fun savePhone(id: String, value: String) {
        phonesStorage.storePhone(id, value)
    }

    fun getPhone(id: String): Single<String> {
        return phonesStorage.loadPhone(id).firstOrError()
    }
}
