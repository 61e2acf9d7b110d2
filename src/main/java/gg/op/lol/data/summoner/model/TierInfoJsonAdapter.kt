/*
 * Serializes TierInfo with Moshi using a single String delegate for all five fields. fromJson
 * walks the object, stores each known key in a local and clears its bit in mask0, and ignores
 * unknown keys. It then builds TierInfo with the direct constructor if all five keys were read.
 * Otherwise it uses the cached defaults constructor so missing fields become "". toJson writes the
 * five keys in a fixed order.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class TierInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TierInfo>() {
    /**
     * Position in this list is the index selectName yields, for example lp is 2 and
     * border_image_url is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tier", "division", "lp", "tier_image_url", "border_image_url"
    )

    /**
     * One delegate is enough because every property is a nullable String.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "tier"
    )

    @Volatile
    private var constructorRef: Constructor<TierInfo>? = null

    override fun fromJson(reader: JsonReader): TierInfo {
        var tier: String? = null
        var division: String? = null
        var lp: String? = null
        var tierImageUrl: String? = null
        var borderImageUrl: String? = null
        // Starts as all ones. Reading tier clears bit 0, and so on through border_image_url at bit
        // 4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tier = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    division = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    lp = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    tierImageUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    borderImageUrl = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has the low five bits clear. Example: with only tier and lp present the mask
        // is 0xfffffffa, bits 1, 3 and 4 stay set, and division, tierImageUrl and borderImageUrl
        // default to "".
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TierInfo(
                tier,
                division,
                lp,
                tierImageUrl,
                borderImageUrl
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TierInfo> = this.constructorRef ?:
            (TierInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)).also {
                this.constructorRef = it
            }
            // The five values come first, then the mask telling the defaults constructor which
            // slots to replace, then null for its marker argument.
            return localConstructor.newInstance(
                tier,
                division,
                lp,
                tierImageUrl,
                borderImageUrl,
                mask0,
                /*DefaultConstructorMarker*/null)
        }
    }

    /**
     * Rejects a null TierInfo. A field that is null is still handed to the String delegate.
     */
    override fun toJson(writer: JsonWriter, value: TierInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tier")
        stringAdapter.toJson(writer, value.tier)
        writer.name("division")
        stringAdapter.toJson(writer, value.division)
        writer.name("lp")
        stringAdapter.toJson(writer, value.lp)
        writer.name("tier_image_url")
        stringAdapter.toJson(writer, value.tierImageUrl)
        writer.name("border_image_url")
        stringAdapter.toJson(writer, value.borderImageUrl)
        writer.endObject()
    }

    /**
     * 30 equals the length of the label built here.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("TierInfo").append(')')
    }
}
