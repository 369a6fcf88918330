package pl.com.meldalia.donpedro.domain.usecase

import io.reactivex.Single
import pl.com.meldalia.donpedro.domain.model.SuccessStatus
import pl.com.meldalia.donpedro.domain.services.ColleaguesStatuses
import javax.inject.Inject

class ColleagueStatusUseCase @Inject constructor(private val userStatus:ColleaguesStatuses) {

    /**
     * Errors from getStatus reach the caller unchanged. They are not replaced by NoStatus here.
     */
    fun fetchStatus(colleagueId:String):Single<SuccessStatus> {
        return userStatus.getStatus(colleagueId)
    }
}
