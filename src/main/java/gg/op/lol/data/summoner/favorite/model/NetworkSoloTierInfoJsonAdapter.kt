/*
 * Converts NetworkSoloTierInfo to and from a JSON object with Moshi. fromJson walks the object's
 * keys, matches each against the options table, reads its value through the String or Int adapter
 * and clears that key's bit in a mask. The mask then picks between calling the constructor
 * directly and calling Kotlin's default-argument constructor, which is looked up by reflection
 * once and cached. toJson writes the three keys in a fixed order and throws on a null value.
 */
package gg.op.lol.data.summoner.favorite.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class NetworkSoloTierInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkSoloTierInfo>() {

    /**
     * selectName returns the position in this list, so this order must match the when branches and
     * the mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tier", "division", "tier_image_url")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tier")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "division"
    )

    @Volatile
    private var constructorRef: Constructor<NetworkSoloTierInfo>? = null

    override fun fromJson(reader: JsonReader): NetworkSoloTierInfo {
        var tier: String? = null
        var division: Int? = null
        var tierImageUrl: String? = null
        // Starts with every bit set; bit 0, 1 or 2 is cleared when tier, division or
        // tier_image_url is seen, even if its value is JSON null.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tier = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }

                1 -> {
                    division = intAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }

                2 -> {
                    tierImageUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }

                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields never fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, so all three keys appeared. Example: JSON
        // holding only tier leaves mask at -2, the else branch runs, and division and tierImageUrl
        // take their declared default of null.
        return if (mask == -8) {
            NetworkSoloTierInfo(tier = tier, division = division, tierImageUrl = tierImageUrl)
        } else {
            // Kotlin's default-argument constructor takes the values, then an Int whose set bits
            // select defaults, then a marker passed as null. It is fetched once into the volatile
            // field; concurrent first calls may each fetch and store it.
            val localConstructor: Constructor<NetworkSoloTierInfo> = this.constructorRef
                ?: NetworkSoloTierInfo::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaObjectType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                tier,
                division,
                tierImageUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetworkSoloTierInfo?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("tier")
        stringAdapter.toJson(writer, value_.tier)
        writer.name("division")
        intAdapter.toJson(writer, value_.division)
        writer.name("tier_image_url")
        stringAdapter.toJson(writer, value_.tierImageUrl)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NetworkSoloTierInfo").append(')')
    }
}
