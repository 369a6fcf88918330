/*
 * Starts a fragment transaction, applies the caller's block to it, and commits it; commit()
 * schedules the transaction rather than running it immediately.
 */
package pl.com.meldalia.donpedro.presentation.shared.util

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

fun FragmentManager.performTransaction(func: FragmentTransaction.() -> Unit) {
    beginTransaction()
        .apply { func() }
        .commit()
}
