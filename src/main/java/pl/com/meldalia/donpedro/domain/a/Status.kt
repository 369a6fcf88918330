package pl.com.meldalia.donpedro.domain.a

/**
 * Sealed, so a when over Status can be exhaustive without else.
 */
sealed class Status
