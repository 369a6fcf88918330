/*
 * Draws round letter avatars and caches them. getAvatar builds a key from the text and the fixed
 * 200-pixel size. On a cache miss, drawAvatar paints an orange circle with the uppercased text
 * centred in white, and the result is stored. Both paints are created once in init and reused by
 * every draw; textPaint's size is set again on each call.
 */
package pl.com.meldalia.donpedro.presentation.shared

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.LruCache
import pl.com.meldalia.donpedro.R
import kotlin.math.abs

class LetterAvatarFactory(private val context: Context) {

    private lateinit var backgroundPaint: Paint
    private lateinit var textPaint: Paint
    /**
     * Default LruCache sizing counts each entry as one, so at most ten avatars are kept and the
     * least recently used one is dropped.
     */
    private val avatarCache = LruCache<String, Drawable>(10) //size 10

    init {
        initPaints()
    }

    fun getAvatar(text: String): Drawable {
        val avatarSize = Companion.avatarSize
        // Keys use the raw text, so "ab" and "AB" get separate entries that hold the same
        // uppercased image.
        var avatar: Drawable? = avatarCache.get(buildCacheKey(text, avatarSize))
        if (avatar == null) {
            avatar = drawAvatar(text, avatarSize, context)
            avatarCache.put(buildCacheKey(text, avatarSize), avatar)
        }
        return avatar
    }

    private fun initPaints() {
        backgroundPaint = Paint().apply {
            this.color = ContextCompat.getColor(context, R.color.orange)
            this.isAntiAlias = true
        }

        textPaint = Paint().apply {
            this.color = Color.WHITE
            this.textAlign = Paint.Align.CENTER
            this.isAntiAlias = true
        }
    }

    private fun drawAvatar(text: String, size: Int, context: Context): Drawable {
        val displayedText = text.toUpperCase()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val centerX = (size / 2).toFloat()
        val centerY = (size / 2).toFloat()
        val radius = Math.min(centerX, centerY)
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint)
        var textBounds = Rect()
        // Empty text leaves a plain circle.
        if (displayedText.isNotEmpty()) {
            textPaint.textSize = size * 0.8f
            textPaint.getTextBounds(displayedText, 0, displayedText.length, textBounds)
            val textBottomSpace = abs(textBounds.top).toFloat()
            val textTopSpace = abs(textBounds.bottom).toFloat()
            val emptySpace = size.toFloat() - (textBottomSpace + textTopSpace)
            // The baseline is placed half the leftover space plus abs(top) from the top edge. For
            // example, size 200 with bounds top -116 and bottom 0 gives emptySpace 84 and baseline
            // 42 + 116 = 158, leaving 42 pixels above and below the glyphs.
            val centeredTextPosition = emptySpace / 2 + textBottomSpace

            canvas.drawText(displayedText.toUpperCase(), (size / 2).toFloat(), centeredTextPosition, textPaint)
        }
        return BitmapDrawable(context.resources, bitmap)
    }


    private fun buildCacheKey(text: String, size: Int): String {
        return "$text:$size"
    }

    companion object {
        private val avatarSize = 200
    }
}
