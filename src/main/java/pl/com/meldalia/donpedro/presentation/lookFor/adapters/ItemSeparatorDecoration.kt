/*
 * Draws a horizontal line under each visible RecyclerView row except the last one laid out, using
 * a color and stroke width from resources. The paint is set up once in the constructor, and the
 * bounds rect is reused on every draw pass.
 */
package pl.com.meldalia.donpedro.presentation.lookFor.adapters

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import pl.com.meldalia.donpedro.R

internal class ItemSeparatorDecoration(context: Context?) : RecyclerView.ItemDecoration() {
    private val paint: Paint
    private val bounds = Rect()

    init {
        paint = Paint().apply {
            // With a null context the paint keeps its defaults, so lines are drawn in the default
            // color at hairline width.
            if (context != null) {
                color = ContextCompat.getColor(context, R.color.item_separator_color)
                strokeWidth = context.resources.getDimension(R.dimen.item_separator_width)
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        canvas.save()

        //all but last child, the last one never takes a separator
        val childCount = parent.childCount - 1
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            parent.layoutManager!!.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY keeps the line under a row while it moves.
            val dividerTop = bounds.bottom + Math.round(child.translationY)
            canvas.drawLine(bounds.left.toFloat(), dividerTop.toFloat(), bounds.right.toFloat(), dividerTop.toFloat(), paint)
        }
        canvas.restore()
    }
}
