/*
 * Reads and writes GameAnalysisResponse, whose single data field is handled by the GameAnalysis
 * adapter from Moshi. fromJson skips unknown keys and tracks in bit 0x1 whether data appeared. It
 * then chooses between the plain constructor and the cached reflected default-arguments
 * constructor.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GameAnalysisResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameAnalysisResponse>() {
    private val options: Options = Options.of("data")

    private val dataAdapter: JsonAdapter<GameAnalysis> = moshi.adapter(GameAnalysis::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<GameAnalysisResponse>? = null

    override fun fromJson(reader: JsonReader): GameAnalysisResponse {
        reader.beginObject()
        var data: GameAnalysis? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data = dataAdapter.fromJson(reader).also { mask = mask and 0x1.inv() }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means data was read, even if its adapter returned null. Otherwise the mask
        // stays -1, and the default-arguments constructor fills data with a new GameAnalysis().
        return if (mask == 0xfffffffe.toInt()) {
            GameAnalysisResponse(
                data = data
            )
        } else {
            // The parameters are data, the int mask, and the marker, which is passed as null.
            val constructorRef = this.constructorRef ?:
                GameAnalysisResponse::class.java.getDeclaredConstructor(GameAnalysis::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
                        it }
            constructorRef.newInstance(
                data,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: GameAnalysisResponse?) {
        // A null value is rejected here. toJson always writes the data key and passes a null field
        // on to the child adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 42 is the exact length of GeneratedJsonAdapter(GameAnalysisResponse).
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter").append('(').append("GameAnalysisResponse").append(')')
        }
}
