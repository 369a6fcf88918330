/*
 * Immutable record of a colleague's id, names, email and alias; equality compares all six fields.
 */
package pl.com.meldalia.donpedro.domain.model

data class Colleague(val id: String,
                     val givenName: String,
                     val familyName: String,
                     val fullName: String,
                     val email: String,
                     val alias: String)
