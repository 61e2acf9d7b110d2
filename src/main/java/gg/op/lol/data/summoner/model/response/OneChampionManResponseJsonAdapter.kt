/*
 * Converts OneChampionManResponse to and from a JSON object whose only read key is "data", handing
 * the list to a parameterized List<OneChampionMan> adapter from Moshi. Keys are matched through
 * selectName, and a mask decides whether emptyList() must be applied through the synthetic
 * constructor.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gg.op.lol.data.summoner.model.OneChampionMan
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class OneChampionManResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OneChampionManResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Built from Types.newParameterizedType so that Moshi resolves the element type rather than a
     * raw List.
     */
    private val nullableOneChampionManListAdapter: JsonAdapter<List<OneChampionMan>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, OneChampionMan::class.java), emptySet(), "data")

    // Cached constructor that applies the default values for absent fields
    @Volatile
    private var constructorRef: Constructor<OneChampionManResponse>? = null

    override fun fromJson(reader: JsonReader): OneChampionManResponse {
        var mask0: Int = -1
        var result0: List<OneChampionMan>? = null
        reader.beginObject();
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A repeated "data" key overwrites result0; its mask bit is already cleared, so
                // the mask stays -2.
                0 -> { result0 = nullableOneChampionManListAdapter.fromJson(reader); mask0 = mask0 and -2 }
            }
        }; reader.endObject();
        // For {} the mask stays -1, the reflective constructor sees bit 0 set and data becomes
        // emptyList(); for {"data": null} the mask is -2 and data stays null.
        return when (mask0) {
            -2 -> OneChampionManResponse(result0)
            else -> {
                val originalConstructor = this.constructorRef ?: OneChampionManResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
                originalConstructor.newInstance(result0, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: OneChampionManResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        };
        writer.beginObject();
        writer.name("data");
        nullableOneChampionManListAdapter.toJson(writer, value.data);
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 44) {
            append("GeneratedJsonAdapter");
            append('(');
            append("OneChampionManResponse)")
        }
}
