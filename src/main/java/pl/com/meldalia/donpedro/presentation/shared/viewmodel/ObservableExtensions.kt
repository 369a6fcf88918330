/*
 * Named wrappers that read and write data-binding ObservableField and ObservableBoolean values by
 * calling get and set.
 */
package pl.com.meldalia.donpedro.presentation.shared.viewmodel

import android.databinding.ObservableBoolean
import android.databinding.ObservableField

fun <T> ObservableField<T>.getObservableValue(): T? = this.get()

fun<T> ObservableField<T>.setObservableValue(value: T?) = this.set(value)

fun ObservableBoolean.setObservableBoolean(toSet: Boolean) = this.set(toSet)
