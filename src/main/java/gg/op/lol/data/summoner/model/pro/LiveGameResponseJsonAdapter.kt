/*
 * Reads and writes LiveGameResponse JSON. The data array goes through a List of LiveGame adapter
 * and meta through a Meta adapter, both taken from Moshi. fromJson records in a mask which of the
 * two keys appeared. It then uses that mask to choose between the plain constructor and the cached
 * default-argument constructor.
 */
package gg.op.lol.data.summoner.model.pro

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import gg.op.lol.data.model.common.Meta
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class LiveGameResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LiveGameResponse>() {
    /**
     * Index 0 is data and index 1 is meta, matching the when branches and mask bits below.
     */
    private val options: Options = Options.of("data", "meta")

    /**
     * The parameterized List type makes Moshi return a list adapter that parses each element with
     * the LiveGame adapter.
     */
    private val dataAdapter: JsonAdapter<List<LiveGame>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, LiveGame::class.java),
            emptySet(),
            "data",
        )

    private val metaAdapter: JsonAdapter<Meta?> = moshi.adapter(Meta::class.java, emptySet(), "meta")

    @Volatile
    private var constructorReference: Constructor<LiveGameResponse>? = null

    override fun fromJson(reader: JsonReader): LiveGameResponse {
        reader.beginObject()

        var mask = -1
        var data: List<LiveGame>? = null
        var meta: Meta? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    data = dataAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    meta = metaAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFFFC means both low bits were cleared, so both keys were read. A response with
        // only data leaves the mask at 0xFFFFFFFE, and meta takes its null default.
        return if (mask == 0xFFFFFFFC.toInt()) {
            LiveGameResponse(
                data = data,
                meta = meta,
            )
        } else {
            // Looked up once and kept in constructorReference. The trailing Int and marker
            // parameter types select the default-argument constructor.
            val localConstructor = constructorReference ?: LiveGameResponse::class.java.getDeclaredConstructor(
                List::class.java,
                Meta::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                constructorReference = it
            }

            localConstructor.newInstance(
                data,
                meta,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: LiveGameResponse?,
    ) {
        // A null response is rejected here rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("meta")
        metaAdapter.toJson(writer, value.meta)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the exact length: 21 prefix characters, 16 for LiveGameResponse and 1 for the
        // parenthesis.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("LiveGameResponse").append(')')
        }
    }
}
