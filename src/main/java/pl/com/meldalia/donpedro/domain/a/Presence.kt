package pl.com.meldalia.donpedro.domain.a

/**
 * Carried by SuccessStatus as its type.
 */
enum class Presence{
    InOffice,
    NotInWork,
    PlayRoom
}
