/*
 * Stores and reads a user's phone number at users/<id>/phone in the Firebase Realtime Database,
 * with dots in the id turned into underscores. storePhone writes the value and does not wait for
 * the result. loadPhone turns a value listener into an RxJava Observable: PhoneValueListener
 * pushes each snapshot into a BehaviorSubject that callers subscribe to.
 */
package pl.com.meldalia.donpedro.remote

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import pl.com.meldalia.donpedro.domain.services.PhonesService

class PhoneRepositoryImpl
@Inject constructor() : PhonesService.PhonesStorage {

    override fun storePhone(userId: String, number: String) {
        FirebaseDatabase.getInstance()
            .getReference("users/${userId.replace(".", "_")}/phone")
            .setValue(number)
    }

    override fun loadPhone(userId: String): Observable<String> {
        return observePhoneFromDatabase(userId)
    }

    // Emits the stored number and every later change, and the BehaviorSubject replays the latest
    // value to new subscribers. The listener is removed when the stream ends or is disposed.
    fun observePhoneFromDatabase(id: String): Observable<String> {
        // Each call gets its own subject and its own listener, so separate callers never share a
        // stream.
        val subject = BehaviorSubject.create<String>()
        val reference = FirebaseDatabase.getInstance()
            .getReference("users/${id.replace(".", "_")}/phone")
        // The listener is attached right away, not on subscribe.
        val listener = reference.addValueEventListener(PhoneValueListener(subject))
        // doFinally runs on completion, on error and on dispose.
        return subject.doFinally { reference.removeEventListener(listener) }
    }

    class PhoneValueListener(private val subject: BehaviorSubject<String>) : ValueEventListener {
        override fun onCancelled(p0: DatabaseError) {
            subject.onError(IllegalStateException("Database error", p0.toException()))
        }

        override fun onDataChange(p0: DataSnapshot) {
            val value = p0.value
            // A missing node gives a null value, so it errors like any non-string value. After
            // that the subject is terminated and ignores later changes.
            when (value) {
                is String -> subject.onNext(value)
                else -> subject.onError(IllegalStateException("data is not string"))
            }
        }
    }
}
