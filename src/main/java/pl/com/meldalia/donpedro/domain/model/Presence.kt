/*
 * The kinds of whereabouts a SuccessStatus can report as its type.
 */
package pl.com.meldalia.donpedro.domain.model

enum class Presence{
    InOffice,
    NotInWork,
    PlayRoom
}
