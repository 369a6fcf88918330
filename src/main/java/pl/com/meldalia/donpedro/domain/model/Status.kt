/*
 * Sealed base for status results, so a `when` over them can be checked exhaustively.
 */
package pl.com.meldalia.donpedro.domain.model

sealed class Status
