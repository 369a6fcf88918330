/*
 * Reports whether a view has both a non-zero width and a non-zero height.
 */
package pl.com.meldalia.donpedro.presentation.lookFor

import android.view.View

fun View.hasNonZeroSize() = (width != 0 && height != 0)
