/*
 * Reads and writes a SeasonInfo as a JSON object with keys id, value, display_value and
 * is_preseason. These map to the id, value, displayValue and isPreseason properties. fromJson
 * records in a bitmask which keys appeared. It uses the plain constructor when all four appeared,
 * and otherwise a reflective defaults constructor that is looked up once and then cached. toJson
 * writes all four keys in a fixed order, using the Int, String and Boolean adapters taken from the
 * supplied Moshi.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SeasonInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SeasonInfo>() {

    /**
     * The order here is the index that selectName returns below, and each index owns one mask bit:
     * 0 id, 1 value, 2 display_value, 3 is_preseason.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "value",
        "display_value",
        "is_preseason"
    )

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "id")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "displayValue")
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPreseason")

    /**
     * Filled lazily on the first incomplete object; concurrent first calls may each look it up,
     * but they store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SeasonInfo>? = null

    override fun fromJson(reader: JsonReader): SeasonInfo {
        var seasonId: Int? = null
        var seasonValue: Int? = null
        var displayValue: String? = null
        var isPreseason: Boolean? = null
        reader.beginObject()
        // Bits still set in mask mark properties absent from the JSON; those take their defaults.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the property stays null
                    // instead of taking its default; a repeated key overwrites the earlier value.
                    seasonId = intAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    seasonValue = intAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    displayValue = stringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    isPreseason = booleanAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // Example: if all four keys are present, bits 0 to 3 are cleared and mask is 0xfffffff0;
        // if is_preseason is missing, bit 3 stays set, mask is 0xfffffff8 and the else branch
        // runs.
        return if (mask == 0xfffffff0.toInt()) {
            SeasonInfo(
                id = seasonId,
                value = seasonValue,
                displayValue = displayValue,
                isPreseason = isPreseason
            )
        } else {
            // The synthetic defaults constructor fills in the properties flagged in mask.
            val localConstructor: Constructor<SeasonInfo> = this.constructorRef
                ?: SeasonInfo::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter that sets this constructor apart from
            // the declared one.
            localConstructor.newInstance(
                seasonId, seasonValue, displayValue, isPreseason,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SeasonInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("value")
        intAdapter.toJson(writer, value.value)
        writer.name("display_value")
        stringAdapter.toJson(writer, value.displayValue)
        writer.name("is_preseason")
        booleanAdapter.toJson(writer, value.isPreseason)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SeasonInfo)"
    }
}
