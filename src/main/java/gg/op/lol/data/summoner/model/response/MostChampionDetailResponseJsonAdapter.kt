/*
 * Reads and writes MostChampionDetailResponse as a one-key JSON object, passing the "data" value
 * to a MostChampions adapter from Moshi. A bit mask tracks whether "data" was read, which decides
 * between the direct constructor and the default-argument constructor found by reflection.
 */
package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gg.op.lol.data.summoner.model.MostChampions
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class MostChampionDetailResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MostChampionDetailResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val nullableMostChampionsAdapter: JsonAdapter<MostChampions> =
        moshi.adapter(MostChampions::class.java, emptySet(), "data")

    // Cached constructor that applies the default values for absent fields
    @Volatile
    private var constructorRef: Constructor<MostChampionDetailResponse>? = null

    override fun fromJson(reader: JsonReader): MostChampionDetailResponse {
        var mask0: Int = -1
        var result: MostChampions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys come back as -1 and are skipped together with their values, so the
            // reader stays positioned on the next name.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result = nullableMostChampionsAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared gives -2, meaning "data" was present; otherwise the mask keeps bit
        // 0 set and the constructor fills in MostChampions().
        return when (mask0) {
            -2 -> MostChampionDetailResponse(result)
            else -> {
                // Looked up on the first object missing "data" and reused afterwards; the trailing
                // marker argument is passed as null.
                val originalConstructor = this.constructorRef ?: MostChampionDetailResponse::class.java.getDeclaredConstructor(MostChampions::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also { this.constructorRef = it }
                originalConstructor.newInstance(result, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: MostChampionDetailResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        nullableMostChampionsAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 48) {
            append("GeneratedJsonAdapter")
            append('(')
            append("MostChampionDetailResponse)")
        }
}
