/*
 * Declares a callback with the same shape as the activity result method, for objects that want
 * results forwarded to them.
 */
package pl.com.meldalia.donpedro.presentation.shared.ui.base

import android.content.Intent

interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
