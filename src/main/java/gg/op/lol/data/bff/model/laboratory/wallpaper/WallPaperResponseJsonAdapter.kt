/*
 * Converts WallPaperResponse to and from a JSON object holding a single wallpapers array. The
 * array is parsed by the list adapter that Moshi builds for List<NetworkWallpaper>, and each
 * element goes through whatever adapter Moshi supplies for NetworkWallpaper. A one-bit mask
 * records whether the key appeared. That bit chooses between the direct constructor and the cached
 * default-argument constructor.
 */
package gg.op.lol.data.bff.model.laboratory.wallpaper

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION_ERROR",
    "RedundantVisibilityModifier")
public class WallPaperResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WallPaperResponse>() {
    private val options: Options =
        Options.of("wallpapers")

    /**
     * The type is built with Types.newParameterizedType because List<NetworkWallpaper> cannot be
     * expressed as a plain Class under erasure.
     */
    private val nullableListOfNullableNetworkWallpaperAdapter:
            JsonAdapter<List<NetworkWallpaper>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, 
            NetworkWallpaper::class.java), emptySet(), "wallpapers")

    @Volatile
    private var constructorRef: Constructor<WallPaperResponse>? = null

    public override fun fromJson(reader: JsonReader): WallPaperResponse {
        var wallpapers: List<NetworkWallpaper>? = null
        // Only bit 0 is used; it clears when wallpapers is read, including an explicit JSON null.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    wallpapers =
                        nullableListOfNullableNetworkWallpaperAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means wallpapers was present; an empty object {} keeps mask0 at -1 and goes
        // through the reflective constructor.
        if (mask0 == 0xfffffffe.toInt()) {
            return WallPaperResponse(
                wallpapers = wallpapers
            )
        } else {
            // The lookup uses the raw List class, since the synthetic constructor's parameter is
            // erased to List.
            val localConstructor: Constructor<WallPaperResponse> = this.constructorRef ?:
            WallPaperResponse::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                wallpapers,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: WallPaperResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("wallpapers")
        nullableListOfNullableNetworkWallpaperAdapter.toJson(writer, value_.wallpapers)

        writer.endObject()
    }

    /**
     * Capacity 39 is the length of GeneratedJsonAdapter(WallPaperResponse): 21 + 17 + 1.
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("WallPaperResponse").append(')')
    }
}
