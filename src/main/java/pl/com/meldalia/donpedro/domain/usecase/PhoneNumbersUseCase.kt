/*
 * Injectable class that holds a PhonesService and declares no methods.
 */
package pl.com.meldalia.donpedro.domain.usecase

import pl.com.meldalia.donpedro.domain.services.PhonesService
import javax.inject.Inject

class PhoneNumbersUseCase @Inject constructor(private val phones:PhonesService)
