/*
 * Hides the soft keyboard and clears focus from the activity's focused view. The work is posted to
 * the main looper, so it runs later on the main thread and can be requested from any thread.
 */
package pl.com.meldalia.donpedro.presentation.shared.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager

fun Activity.hideKeyboard() {
    val mainLooperHandler = Handler(Looper.getMainLooper())
    mainLooperHandler.post {
        // The focused view is read only when the posted block runs. If nothing has focus by then,
        // nothing happens.
        this.currentFocus
            ?.let { focusedView ->
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
                }
                // Focus is cleared even when the input method service is unavailable and the
                // keyboard call was skipped.
                focusedView.clearFocus()
            }
    }
}
