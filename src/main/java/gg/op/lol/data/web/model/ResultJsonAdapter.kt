/*
 * Reads and writes Result, whose only key is data, and hands the nested object to Moshi's adapter
 * for Data. During reading, unmatched keys are skipped, and a repeated data key overwrites the
 * earlier value. After the object closes, the mask shows whether data appeared. If it appeared,
 * Result is built directly. If not, the cached default-argument constructor is called so that
 * Result's own default Data() fills the gap. Writing produces exactly one data entry.
 */
package gg.op.lol.data.web.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Result>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "data",
    )

    private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<Result>? = null

    override fun fromJson(reader: JsonReader): Result {
        var data: Data? = null
        // Bit 0 is set until a data key is consumed.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object holding only unknown keys leaves mask0 at -1, so the reflective path runs.
        return if (mask0 == 0xfffffffe.toInt()) {
            Result(
                data = data
            )
        } else {
            // The first call pays for getDeclaredConstructor, and later calls reuse the stored
            // result.
            val localConstructor = this.constructorRef
                ?: Result::class.java.getDeclaredConstructor(Data::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Because bit 0 is set in mask0, the constructor ignores the null data argument and
            // uses Data().
            localConstructor.newInstance(
                data,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Result?) {
        // A null value throws instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Result").append(')')
    }
}
