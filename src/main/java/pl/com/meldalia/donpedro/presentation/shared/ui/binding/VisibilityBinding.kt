/*
 * Map a nullable flag to view visibility, treating null as visible.
 */
package pl.com.meldalia.donpedro.presentation.shared.ui.binding

import android.view.View

fun setVisible(view: View, visible: Boolean?) {
    if (visible == null) {
        view.visibility = View.VISIBLE
    } else {
        // false gives GONE, so the view gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

fun setInvisible(view: View, visible: Boolean?) {
    if (visible == null) {
        view.visibility = View.VISIBLE
    } else {
        // false gives INVISIBLE, so the view keeps its layout space while hidden.
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
