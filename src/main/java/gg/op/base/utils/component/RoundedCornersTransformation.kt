/*
 * Draws the source into a new ARGB_8888 bitmap of the same size through a clamped BitmapShader.
 * Only the rounded rectangle is filled, so pixels outside it stay transparent. The source is then
 * recycled and the new bitmap is returned. In the shown code cornerType only enters the cache key.
 */
package gg.op.base.utils.component

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Rounds the corners of the image with the given radius in pixels, inset by margin pixels on every
 * side.
 */
class RoundedCornersTransformation(
        private val radius: Float,
        private val margin: Int,
        private val cornerType: CornerType = CornerType.ALL
) : Transformation {

    enum class CornerType {
        ALL
    }

    override fun transform(source: Bitmap): Bitmap {
        val width = source.width
        val height = source.height

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply {
            isAntiAlias = true
            shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        // With margin 0 the rectangle covers the whole bitmap; with margin 4 on a 100x100 source
        // it spans 4 to 96, which leaves a 4-pixel transparent border.
        val rect = RectF(margin.toFloat(), margin.toFloat(), (width - margin).toFloat(), (height - margin).toFloat())
        Canvas(bitmap).drawRoundRect(rect, radius, radius, paint)

        // Picasso expects the source to be recycled when a different bitmap is returned.
        source.recycle()
        return bitmap
    }

    /**
     * Picasso caches results by this key, so each radius and margin pair gets its own entry.
     */
    override fun key(): String = "RoundedTransformation(radius=$radius, margin=$margin, cornerType=${cornerType.name})"
}
