package pl.com.meldalia.donpedro

import io.reactivex.Single
import org.joda.time.DateTime
import pl.com.meldalia.donpedro.domain.Timed
import pl.com.meldalia.donpedro.domain.a.Colleague
import pl.com.meldalia.donpedro.domain.services.Authentication
import pl.com.meldalia.donpedro.domain.services.Colleagues

fun colleague(alias: String, given: String = alias, family: String = "Nowak") =
    Colleague("$alias@company.example", given, family, "$given $family", "$alias@company.example", alias)

/** An account service holding one signed-in e-mail (or none). */
class FakeAuthentication(var signedIn: String?) : Authentication {
    var logOuts = 0
    override fun getEmail() = signedIn
    override fun getCurrentUser(): Single<Authentication.Token> =
        signedIn?.let { Single.just(Authentication.Token("User", "", "token-$it")) } ?: Single.error(IllegalStateException())
    override fun observeUserChange(): Single<Unit> = Single.just(Unit)
    override fun logOut() { logOuts++; signedIn = null }
}

/** The colleague list source, counting loads; `failure` makes the next loads fail. */
class ListColleagueStorage(var list: List<Colleague>) : Colleagues.ColleagueStorage {
    var loads = 0
    var failure: Throwable? = null
    override fun all(): Single<List<Colleague>> {
        loads++
        return failure?.let { Single.error<List<Colleague>>(it) } ?: Single.just(list)
    }
}

class FixedClock(override var timestamp: DateTime) : Timed
