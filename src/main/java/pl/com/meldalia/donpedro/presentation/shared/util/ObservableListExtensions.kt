/*
 * Replaces the list's contents, notifying observers of a clear, then an insertion.
 */
package pl.com.meldalia.donpedro.presentation.shared.util

import android.databinding.ObservableList

fun <T> ObservableList<T>.replaceAll(elements: List<T>) {
    clear()
    addAll(elements)
}
