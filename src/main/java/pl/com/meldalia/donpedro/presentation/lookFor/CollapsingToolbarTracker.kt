/*
 * A CoordinatorLayout behaviour that moves and shrinks a child view as an AppBarLayout sibling
 * collapses. On each app bar change, onDependentViewChanged records the child's first non-zero
 * bounds once and turns the bar's offset into a collapse fraction. It then optionally scales the
 * child toward the anchor view's size and translates it toward the anchor's position, with
 * separate interpolators for x and y. The anchor, the interpolators and the scaling flag can be
 * set from outside, and forView finds the instance attached to a view.
 */
package pl.com.meldalia.donpedro.presentation.lookFor

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.min

/**
 * A behavior which aims to follow [AppBarLayout] changes
 * and reflect size and position changes on associated view
 */
class CollapsingToolbarTracker(private val context: Context, private val attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>() {

    /**
     * While this is null, the scale stays at 1, and the target position is computed with an anchor
     * size of 0 and a location of (0, 0).
     */
    private var anchorView: View? = null
    /**
     * These bounds are captured once, the first time the child has a non-zero size, and are never
     * refreshed afterwards, so all later offsets are measured from that first layout.
     */
    private var initialWidth = 0
    private var initialHeight = 0
    private var initialLeft = 0F
    private var initialTop = 0F
    private var initialized = false

    /**
     * The default x curve accelerates, so horizontal movement lags early in the collapse; the y
     * curve decelerates, so most vertical movement happens at the start.
     */
    private var xInterpolator: Interpolator = AccelerateInterpolator(0.5f)
    private var yInterpolator: Interpolator = DecelerateInterpolator(1f)

    /**
     * When this is false, only translation is applied, and scaleX/scaleY keep whatever values they
     * last had.
     */
    var scalingEnabled = true

    fun setXInterpolator(interpolator: Interpolator) {
        xInterpolator = interpolator
    }

    fun setYInterpolator(interpolator: Interpolator) {
        yInterpolator = interpolator
    }

    fun setAnchorView(view: View?) {
        anchorView = view
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // This makes CoordinatorLayout call onDependentViewChanged whenever any AppBarLayout
        // sibling moves or resizes.
        return dependency is AppBarLayout
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        // Before the first layout the child is 0x0; skipping here means the initial bounds come
        // from the first real measurement.
        if (!child.hasNonZeroSize()) {
            return true
        }

        captureInitialBounds(child)
        // The cast holds because layoutDependsOn only accepts AppBarLayout dependencies.
        val collapsingOffset = getCollapseFraction(dependency as AppBarLayout)
        if (scalingEnabled) {
            applyScale(child, collapsingOffset)
        }
        applyTranslation(child, collapsingOffset)

        return true
    }

    /**
     * The bar's y moves from 0 to -totalScrollRange as it collapses, so this gives 0 when fully
     * expanded and 1 when fully collapsed; for example, y = -150 with a range of 300 gives 0.5. A
     * range of 0 makes the float division yield Infinity or NaN rather than throw.
     */
    private fun getCollapseFraction(dependency: AppBarLayout) = abs(dependency.y) / dependency.totalScrollRange

    private fun applyTranslation(childView: View, fraction: Float) {
        val translation = computeTranslation(fraction)
        childView.translationX = translation.first
        childView.translationY = translation.second
    }

    private fun computeTranslation(fraction: Float): Pair<Float, Float> {
        // The distance between anchor view center and target view center
        val position = IntArray(2)
        anchorView?.getLocationOnScreen(position)
        // This shifts the anchor's x left by half the size difference so the centres line up; for
        // example, an anchor at x 100 with width 40 and a child of width 200 gives 100 - 80 = 20.
        // Integer division truncates.
        position[0] -= (initialWidth - (anchorView?.width ?: 0)) / 2
        // For y, the anchor's top within its parent is used rather than its on-screen y, with the
        // same half-difference centring.
        position[1] = (anchorView?.top ?: 0) - (initialHeight - (anchorView?.height ?: 0)) / 2

        // The offset grows with the interpolated fraction, from 0 when expanded to the full gap at
        // collapse; for example, initialLeft 300, target 20 and fraction 1 give dx = -280.
        val dx = - xInterpolator.getInterpolation(fraction) * (initialLeft - position[0])
        val dy = - yInterpolator.getInterpolation(fraction) * (initialTop - position[1])
        return Pair(dx, dy)
    }

    private fun applyScale(view: View, fraction: Float) {
        val anchorHeight = anchorView?.height ?: view.height
        val anchorWidth = anchorView?.width ?: view.width
        val offsetY = (view.height - anchorHeight) * fraction
        val offsetX = (view.width - anchorWidth) * fraction
        Timber.d("closing offset: $fraction")
        // Both axes lose the same number of pixels, the smaller of the two reductions; for
        // example, a 200x100 view, a 40x40 anchor and fraction 0.5 give offsetX 80, offsetY 30 and
        // offset 30, so scaleX is 0.85 and scaleY is 0.7.
        val offset = min(offsetX, offsetY)
        view.scaleX = 1 - offset / view.width
        view.scaleY = 1 - offset / view.height
    }

    private fun captureInitialBounds(view: View) {
        if (!initialized) {
            initialWidth = view.width
            initialHeight = view.height
            initialLeft = view.left.toFloat()
            initialTop = view.top.toFloat()
            initialized = true
        }
    }

    companion object {
        /**
         * This returns the tracker attached to the view, so callers can set its anchor,
         * interpolators or scaling flag; it throws IllegalArgumentException when the view's params
         * are not CoordinatorLayout ones or its behaviour is of another type.
         */
        fun forView(view: View): CollapsingToolbarTracker {
            val layoutParams = view.layoutParams as? CoordinatorLayout.LayoutParams
                    ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            val behavior = layoutParams.behavior as? CollapsingToolbarTracker
                    ?: throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            return behavior
        }
    }
}
