/*
 * A Picasso transformation that returns a new circular bitmap and recycles the bitmaps it no
 * longer needs.
 */
package gg.op.base.utils.component

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Crops the image to its centred square and cuts that into a circle.
 */
class CircleTransform : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val size = Math.min(source.width, source.height)
        val x = (source.width - size) / 2
        // E.g. a 200×300 image gives size 200 and a crop that starts at y 50.
        val y = (source.height - size) / 2

        val squared = Bitmap.createBitmap(source, x, y, size, size)
        // createBitmap can return the source itself when nothing is cut, and that bitmap must not
        // be recycled before drawing.
        if (squared != source) {
            source.recycle()
        }

        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint().apply {
            shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            isAntiAlias = true
        }
        val radius = size / 2f
        Canvas(bitmap).drawCircle(radius, radius, radius, paint)

        // The drawing is done, so the square crop is no longer needed.
        squared.recycle()
        return bitmap
    }

    override fun key(): String = "circle"
}
