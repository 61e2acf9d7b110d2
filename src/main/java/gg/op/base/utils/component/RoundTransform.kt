package gg.op.base.utils.component

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * Rounded corners for small square icons (items, skills, spells); the radius is a tenth of the
 * shorter side, so it looks the same at any size.
 */
class RoundTransform : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val radius = Math.min(source.width, source.height) / 10f
        return RoundedCornersTransformation(radius, 0).transform(source)
    }

    override fun key(): String = "round"
}
