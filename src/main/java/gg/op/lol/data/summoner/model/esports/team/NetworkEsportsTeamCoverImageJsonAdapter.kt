/*
 * Converts NetworkEsportsTeamCoverImage to and from a JSON object with the keys id, image_url and
 * name. fromJson reads the keys in any order and records in a bitmask which ones appeared. It then
 * builds the object with the plain constructor when all three were seen, or with a reflectively
 * found defaults constructor otherwise. toJson writes the three keys in a fixed order, and the Int
 * and String adapters are fetched from Moshi once and reused.
 */
package gg.op.lol.data.summoner.model.esports.team

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkEsportsTeamCoverImageJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkEsportsTeamCoverImage>() {
    /**
     * The position of each key here is the index selectName returns below and the bit that key
     * clears, so reordering needs matching changes in fromJson.
     */
    private val options: Options = Options.of("id", "image_url", "name")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "image_url")

    /**
     * Caches the reflective constructor; concurrent first calls may each look it up, and whichever
     * is stored is reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkEsportsTeamCoverImage>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NetworkEsportsTeamCoverImage)"

    override fun fromJson(reader: JsonReader): NetworkEsportsTeamCoverImage {
        var id: Int? = null
        var imageUrl: String? = null
        var name: String? = null

        // All bits start set, and each key read clears its own bit (id bit 0, image_url bit 1,
        // name bit 2), even when its JSON value is null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = intAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // A property missing from the JSON goes through the synthetic constructor that applies defaults.
        if (mask == 0xfffffff8.toInt()) {
            return NetworkEsportsTeamCoverImage(id, imageUrl, name)
        } else {
            // Example: if only id is present, mask is 0xfffffffe, and the set bits 1 and 2 make
            // the constructor use the defaults for imageUrl and name.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                constructorRef ?: NetworkEsportsTeamCoverImage::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            return localConstructor.newInstance(
                id,
                imageUrl,
                name,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: NetworkEsportsTeamCoverImage?,
    ) {
        // A null value is rejected rather than written, so callers that need nulls must wrap the
        // adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.image_url)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
