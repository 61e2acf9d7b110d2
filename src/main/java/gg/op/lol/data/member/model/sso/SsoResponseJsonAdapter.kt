/*
 * Converts SsoResponse to and from JSON with Moshi. fromJson reads code as a string and delegates
 * the nested data object to whatever adapter Moshi supplies for SsoToken. A two-bit mask records
 * which names appeared, and a cached reflected defaults constructor handles objects with missing
 * names. toJson writes code and then data.
 */
package gg.op.lol.data.member.model.sso

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SsoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SsoResponse>() {

    /**
     * selectName returns 0 for code and 1 for data, matching mask bits 1 and 2; other names return
     * -1 and are skipped.
     */
    private val options = JsonReader.Options.of("code", "data")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "code")

    /**
     * Nested token objects are parsed by this delegate, not by code in this class.
     */
    private val tokenAdapter = moshi.adapter<SsoToken?>(SsoToken::class.java, emptySet(), "data")

    @Volatile private var cachedConstructor: Constructor<SsoResponse>? = null

    override fun fromJson(reader: JsonReader): SsoResponse {
        reader.beginObject()
        var code: String? = null
        var data: SsoToken? = null
        // Bits left set mark properties missing from the JSON, which then take their defaults.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> { code = stringAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { data = tokenAdapter.fromJson(reader); mask = mask and 2.inv() }
            }
        }
        reader.endObject()

        // -4 means both bits are cleared. If the JSON contains only code, bit 2 stays set and mask
        // is -2, so the defaults constructor supplies null for data.
        return if (mask == -4) {
            SsoResponse(code, data)
        } else {
            val constructor = cachedConstructor ?: SsoResponse::class.java.getDeclaredConstructor(
                String::class.java,
                SsoToken::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // The arguments are both properties, then the mask, then null for the marker
            // parameter.
            constructor.newInstance(code, data, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: SsoResponse?) {
        if (value == null) {
            // Null values are rejected; callers who need null output must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code"); stringAdapter.toJson(writer, value.code)
        writer.name("data"); tokenAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 33 is the label's length: 21 plus 11 for "SsoResponse" plus 1.
     */
    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(SsoResponse)") }
}
