/*
 * Tints a drawable through DrawableCompat.wrap. The tint goes on the returned drawable, so that is
 * the one to draw.
 */
package cv

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object DrawableUtils {

    /** [drawable] tinted with [color]. */
    fun tint(drawable: Drawable, color: Int): Drawable = DrawableCompat.wrap(drawable).also { DrawableCompat.setTint(it, color) }
}
