/*
 * Converts NetworkWallpaper to and from a six-key JSON object. fromJson hands the nested assets
 * object to the Assets adapter that Moshi supplies. The three integers share one boxed Int
 * adapter, and the two strings share one String adapter. A six-bit mask tracks which keys were
 * seen. A complete object uses the primary constructor, while a partial one uses the cached
 * default-argument constructor so that absent properties take their defaults.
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
public class NetworkWallpaperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkWallpaper>() {
    /**
     * Index order here must match the when branches and mask bits below, from assets at 0 to
     * summary at 5.
     */
    private val options: Options =
        Options.of("assets", "hit", "id", "sort", "state", "summary")

    /**
     * Resolved from the Moshi instance, so nested assets objects are parsed by whichever Assets
     * adapter it supplies.
     */
    private val nullableAssetsAdapter: JsonAdapter<Assets?> =
        moshi.adapter(Assets::class.java, emptySet(), "assets")

    /**
     * Uses the boxed Integer type so a JSON null can be returned; shared by hit, id and sort.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "hit")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "state")

    @Volatile
    private var constructorRef: Constructor<NetworkWallpaper>? = null

    public override fun fromJson(reader: JsonReader): NetworkWallpaper {
        var assets: Assets? = null
        var hit: Int? = null
        var id: Int? = null
        var sort: Int? = null
        var state: String? = null
        var summary: String? = null
        // Bit layout is 1 assets, 2 hit, 4 id, 8 sort, 16 state and 32 summary.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    assets = nullableAssetsAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    hit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    sort = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    summary = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                -1 -> {
                    // Unknown keys are discarded with their values, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 means all six low bits were cleared. A payload with only id and state leaves
        // mask0 at -1 and ~4 and ~16, which is 0xffffffeb, and so takes the reflective path.
        if (mask0 == 0xffffffc0.toInt()) {
            return NetworkWallpaper(
                assets = assets,
                hit = hit,
                id = id,
                sort = sort,
                state = state,
                summary = summary
            )
        } else {
            // Parameter types must match the synthetic constructor exactly: a boxed Integer for
            // each Int?, then a primitive int mask and the marker class.
            val localConstructor: Constructor<NetworkWallpaper> = this.constructorRef ?:
            NetworkWallpaper::class.java.getDeclaredConstructor(Assets::class.java,
                Int::class.javaObjectType, Int::class.javaObjectType,
                Int::class.javaObjectType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Bits still set mark parameters that use their declared defaults; the final null is
            // the marker argument.
            return localConstructor.newInstance(
                assets,
                hit,
                id,
                sort,
                state,
                summary,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the keys in the same order as options. Null properties are passed to the adapters,
     * and whether they appear in the output depends on the writer's null setting.
     */
    public override fun toJson(writer: JsonWriter, value_: NetworkWallpaper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("assets")
        nullableAssetsAdapter.toJson(writer, value_.assets)

        writer.name("hit")
        nullableIntAdapter.toJson(writer, value_.hit)

        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)

        writer.name("sort")
        nullableIntAdapter.toJson(writer, value_.sort)

        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)

        writer.name("summary")
        nullableStringAdapter.toJson(writer, value_.summary)

        writer.endObject()
    }

    /**
     * Capacity 38 equals the length of GeneratedJsonAdapter(NetworkWallpaper): 21 + 16 + 1.
     */
    public override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("NetworkWallpaper").append(')')
    }
}
