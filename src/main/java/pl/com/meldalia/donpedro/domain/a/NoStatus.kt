package pl.com.meldalia.donpedro.domain.a

/**
 * Singleton Status holding no data, compared by identity.
 */
object NoStatus : Status()
