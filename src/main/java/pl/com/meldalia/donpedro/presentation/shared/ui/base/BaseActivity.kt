/*
 * Base activity that starts a remote config fetch on creation and offers back presses to the
 * primary navigation fragment before falling back to the default behaviour. Subscriptions made
 * here or by subclasses go into the shared disposables, which are disposed when the activity is
 * destroyed.
 */
package pl.com.meldalia.donpedro.presentation.shared.ui.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import pl.com.meldalia.donpedro.presentation.shared.RemoteConfigHelper
import pl.com.meldalia.donpedro.presentation.shared.util.extensions.disposeWith

abstract class BaseActivity : AppCompatActivity() {
    val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RemoteConfigHelper.fetchUpdates()
    }

    override fun onBackPressed() {
        var handled = false
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.primaryNavigationFragment
        if (fragment != null) {
            val backPressListener = fragment as? BackPressListener
            if (backPressListener != null) {
                // This is set before the asynchronous result arrives so that the synchronous
                // default below is skipped. The default then runs later, and only if the fragment
                // emits false.
                handled = true
                // Default back handling runs only when the fragment did not consume the press
                backPressListener.onBackPressRx()
                        .filter { handled -> !handled }
                        .subscribe({
                            // The qualified super call is needed inside the lambda to reach
                            // AppCompatActivity's own back handling.
                            super@BaseActivity.onBackPressed()
                        })
                        .disposeWith(disposables)
            }
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing also drops any pending back-press result, so no default navigation runs after
        // destruction.
        disposables.dispose()
    }
}
