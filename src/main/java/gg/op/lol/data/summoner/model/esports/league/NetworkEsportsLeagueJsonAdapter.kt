/*
 * Reads and writes NetworkEsportsLeague as a JSON object whose seven keys match the snake_case
 * property names. fromJson walks the object and sends the id to a nullable Int adapter and the six
 * text fields to one nullable String adapter. It clears one mask bit for each key it sees. A
 * complete object goes through the plain constructor. A partial one goes through a constructor
 * cached in constructorRef, which takes the mask and fills in defaults for the unseen keys. toJson
 * emits all seven keys in declaration order.
 */
package gg.op.lol.data.summoner.model.esports.league

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkEsportsLeagueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkEsportsLeague>() {

    /**
     * Returns a fixed label; it plays no part in reading or writing.
     */
    override fun toString(): String = "GeneratedJsonAdapter(NetworkEsportsLeague)"

    /**
     * selectName returns the position in this list, 0 for id through 6 for short_name, and that
     * position is also the bit cleared in the mask.
     */
    private val options: Options = Options.of(
        "id",
        "image_url",
        "image_url_black",
        "image_url_white",
        "name",
        "region",
        "short_name"
    )
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")
    /**
     * One instance decodes all six String properties; the trailing name only labels lookup errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "image_url")

    /**
     * Null until the first object with a missing key; the lookup runs then, and its result is
     * reused for later objects.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkEsportsLeague>? = null

    override fun fromJson(reader: JsonReader): NetworkEsportsLeague {
        // Each bit stays set while its property is absent from the JSON.
        var mask0 = -1
        var id: Int? = null
        var imageUrl: String? = null
        var imageUrlBlack: String? = null
        var imageUrlWhite: String? = null
        var name: String? = null
        var region: String? = null
        var shortName: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id =
                        nullableIntAdapter.fromJson(reader)
                    // Bit values run 1, 2, 4, 8, 0x10, 0x20, 0x40 for branches 0 to 6; a repeated
                    // key overwrites the earlier value and clears the same bit again.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    imageUrl =
                        nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    imageUrlBlack =
                        nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    imageUrlWhite =
                        nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    name =
                        nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    region =
                        nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    shortName =
                        nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -128 is -1 with the low seven bits cleared, so every key was present, even if its value
        // was null. If only region is missing, the mask is -128 | 0x20 = -96, and the constructor
        // below defaults region to null.
        if (mask0 == -128) {
            return NetworkEsportsLeague(
                id = id,
                image_url = imageUrl,
                image_url_black = imageUrlBlack,
                image_url_white = imageUrlWhite,
                name = name,
                region = region,
                short_name = shortName
            )
        } else {
            // Some properties are missing: use the synthetic constructor that applies the defaults.
            val localConstructor: Constructor<NetworkEsportsLeague> = this.constructorRef
                ?: NetworkEsportsLeague::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask argument tells the constructor which parameters to replace with their
            // declared defaults; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id,
                imageUrl,
                imageUrlBlack,
                imageUrlWhite,
                name,
                region,
                shortName,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NetworkEsportsLeague?) {
        // A null league is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() allows it.
        if (value == null) throw NullPointerException(
            "value_ was null! " + "Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("id")
        // Null properties still pass through the adapters; whether the writer emits null or drops
        // the key depends on its serializeNulls setting.
        nullableIntAdapter.toJson(writer, value.id)

        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.image_url)

        writer.name("image_url_black")
        nullableStringAdapter.toJson(writer, value.image_url_black)

        writer.name("image_url_white")
        nullableStringAdapter.toJson(writer, value.image_url_white)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("region")
        nullableStringAdapter.toJson(writer, value.region)

        writer.name("short_name")
        nullableStringAdapter.toJson(writer, value.short_name)

        writer.endObject()
    }
}
