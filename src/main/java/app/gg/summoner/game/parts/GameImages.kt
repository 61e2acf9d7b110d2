// Image and colour helpers of the participants tab: team result colours, champion and lane icons, the merged capture.
package `is`

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.MediaStore
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Picasso
import gg.op.lol.android.R

/**
 * Text colour of a result key: "WIN" and "LOSE" get their own colours, and every other key (DRAW,
 * unknown or empty) falls back to gray.
 */
object ResultColors {
    @JvmStatic
    fun textColor(key: String) = when (key) {
        "WIN" -> R.color.primary500
        "LOSE" -> R.color.red500
        else -> R.color.gray400
    }

    /**
     * The pale background shade for the same keys, with the same gray fallback.
     */
    @JvmStatic
    fun backgroundColor(key: String) = when (key) {
        "WIN" -> R.color.primary50
        "LOSE" -> R.color.red50
        else -> R.color.gray50
    }
}

object ImageBinder {
    @JvmStatic
    fun load(view: ImageView, url: String?) {
        // A null or empty url starts no Picasso request, so the view keeps whatever image it
        // already showed.
        if (!url.isNullOrEmpty()) Picasso.get().load(url).into(view)
    }

    @JvmStatic
    fun setIconRes(view: ImageView, @DrawableRes icon: Int) = view.setImageResource(icon)

    /**
     * Null clears the image instead of keeping the old one; LaneLabels.laneIconRes returns null
     * for positions it does not know.
     */
    @JvmStatic
    fun setNullableIconRes(view: ImageView, @DrawableRes icon: Int?) = if (icon == null) view.setImageDrawable(null) else view.setImageResource(icon)
}

object BitmapMerger {
    /** [top] drawn over [bottom]. */
    @JvmStatic
    fun merge(bottom: Bitmap, top: Bitmap): Bitmap = bottom.copy(Bitmap.Config.ARGB_8888, true).also {
        // Top is drawn unscaled at the origin, so any part of it beyond bottom's bounds is cut
        // off.
        Canvas(it).drawBitmap(top, 0f, 0f, null)
    }

    /** The pieces one under the other. */
    @JvmStatic
    fun stack(pieces: List<Bitmap>): Bitmap {
        // Width is the widest piece and height is the sum of all heights. For example, 100x40 over
        // 80x60 gives 100x100, with a transparent strip right of the narrower piece. maxOf throws
        // on an empty list, so pieces must not be empty.
        val result = Bitmap.createBitmap(pieces.maxOf { it.width }, pieces.sumOf { it.height }, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        var y = 0f
        // y grows by each piece's height, so every piece starts where the one above ended.
        pieces.forEach { canvas.drawBitmap(it, 0f, y, null); y += it.height }
        return result
    }
}

object Gallery {
    /** Saves [bitmap] as a PNG picture of the device's gallery. */
    @JvmStatic
    fun save(bitmap: Bitmap, context: Context) {
        val values = ContentValues().apply {
            // The name comes from the current time in milliseconds, so each save gets a new name.
            put(MediaStore.Images.Media.DISPLAY_NAME, "game_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        // If MediaStore refuses the insert, the method returns without saving and without
        // reporting anything.
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
        // use closes the stream after writing; PNG is lossless, so the quality value 100 has no
        // effect.
        context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
