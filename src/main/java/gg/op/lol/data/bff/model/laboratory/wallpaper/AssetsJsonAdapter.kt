/*
 * Converts Assets to and from a JSON object with the keys origin_url and thumbnail_url. fromJson
 * reads the keys in any order and skips unknown ones. It records each known key it sees in a bit
 * mask. If both keys appeared, it calls the constructor directly. Otherwise it uses Kotlin's
 * synthetic default-argument constructor, which is found by reflection once and then cached.
 */
package gg.op.lol.data.bff.model.laboratory.wallpaper

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "DEPRECATION_ERROR",
    "RedundantVisibilityModifier")
public class AssetsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Assets>() {
    private val options: Options =
        Options.of("origin_url", "thumbnail_url")

    /**
     * One nullable String adapter serves both properties, so a JSON null is accepted as a value.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "origin_url")

    /**
     * Filled on the first partial payload and reused afterwards; concurrent first lookups may each
     * resolve it.
     */
    @Volatile
    private var constructorRef: Constructor<Assets>? = null

    public override fun fromJson(reader: JsonReader): Assets {
        var originUrl: String? = null
        var thumbnailUrl: String? = null
        // Starts with every bit set; bit n clears when the key at index n is read, even if its
        // value is null.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    originUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    thumbnailUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when both low bits were cleared. For example, a payload with only origin_url
        // leaves mask0 at 0xfffffffe and takes the reflective path.
        if (mask0 == 0xfffffffc.toInt()) {
            return Assets(
                origin_url = originUrl,
                thumbnail_url = thumbnailUrl
            )
        } else {
            val localConstructor: Constructor<Assets> = this.constructorRef ?:
            Assets::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Bits still set tell the synthetic constructor which parameters take their defaults;
            // the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                originUrl,
                thumbnailUrl,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Assets?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("origin_url")
        nullableStringAdapter.toJson(writer, value_.origin_url)

        writer.name("thumbnail_url")
        nullableStringAdapter.toJson(writer, value_.thumbnail_url)

        writer.endObject()
    }

    /**
     * Capacity 28 is the exact length of GeneratedJsonAdapter(Assets): 21 + 6 + 1.
     */
    public override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Assets").append(')')
    }
}
