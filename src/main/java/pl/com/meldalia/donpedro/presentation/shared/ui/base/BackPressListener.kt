/*
 * Lets a fragment take part in back handling; the Single emits true when the fragment consumed the
 * press.
 */
package pl.com.meldalia.donpedro.presentation.shared.ui.base

import io.reactivex.Single

interface BackPressListener {
    fun onBackPressRx(): Single<Boolean>
}
