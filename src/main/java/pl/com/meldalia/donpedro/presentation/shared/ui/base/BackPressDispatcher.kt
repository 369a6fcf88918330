/*
 * Asks the fragment manager's primary navigation fragment to handle a back press and reports
 * asynchronously whether it was consumed.
 */
package pl.com.meldalia.donpedro.presentation.shared.ui.base

import android.support.v4.app.FragmentManager
import io.reactivex.Single

object BackPressDispatcher {
    fun dispatchBackPress(fragmentManager: FragmentManager): Single<Boolean> {
        val fragment = fragmentManager.primaryNavigationFragment
        // If there is no primary fragment, or it does not implement BackPressListener, the result
        // is false, meaning the press was not handled.
        return fragment?.let {
            (it as? BackPressListener)?.onBackPressRx()
        } ?: Single.just(false)
    }
}
