/*
 * Singleton Status case that stands for having no status result.
 */
package pl.com.meldalia.donpedro.domain.model

object NoStatus : Status()
