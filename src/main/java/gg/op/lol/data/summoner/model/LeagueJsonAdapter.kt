/*
 * Converts League values to and from JSON objects with the keys "id", "name", "udid" and
 * "translate" through Moshi. Reading records which keys appeared in a bit mask. It then builds
 * League directly, or through Kotlin's defaults constructor so that absent keys take the class
 * defaults. Writing emits all four keys in a fixed order.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import java.lang.reflect.Constructor

internal class LeagueJsonAdapter(moshi: Moshi) : JsonAdapter<League>() {
    /**
     * The order of these names matters: selectName returns the index in this list, and that index
     * picks both the when branch and the mask bit for the field.
     */
    private val options: Options =
        Options.of("id", "name", "udid", "translate")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
    /**
     * This one nullable String adapter serves name, udid and translate alike.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Caches the reflective defaults constructor after its first lookup; two first calls at the
     * same time may both look it up, which only repeats the same result.
     */
    @Volatile
    private var constructorRef: Constructor<League>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"League"})"
    }

    override fun fromJson(reader: JsonReader): League {
        reader.beginObject()

        var id: Int? = null
        var name: String? = null
        var udid: String? = null
        var translate: String? = null
        // Every bit starts set and reading key i clears bit i, so a key given as JSON null still
        // counts as present and yields null, while a missing key keeps its bit and gets the
        // default.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and ((1).inv())
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 1).inv())
                }
                2 -> {
                    udid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 2).inv())
                }
                3 -> {
                    translate = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and ((1 shl 3).inv())
                }
                -1 -> {
                    // Unknown keys are skipped with their whole value, so extra fields do not fail
                    // the parse; a repeated known key just overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was read: use the primary constructor, otherwise let the defaults constructor fill the rest.
        return if (mask0 == 0xfffffff0.toInt()) {
            // Reached only when all four keys were present, so bits 0 to 3 are cleared and the
            // mask is 0xfffffff0.
            League(
                id = id,
                name = name,
                udid = udid,
                translate = translate
            )
        } else {
            // Example: {"id":5,"name":"x"} clears bits 0 and 1, giving 0xfffffffc; bits 2 and 3
            // stay set, so udid and translate take League's defaults. The mask goes in as the Int
            // argument and the marker as null.
            val localConstructor: Constructor<League> =
                this.constructorRef ?:
                        League::class.java.getDeclaredConstructor(
                            java.lang.Integer::class.java,
                            java.lang.String::class.java,
                            java.lang.String::class.java,
                            java.lang.String::class.java,
                            Integer.TYPE,
                            kotlin.jvm.internal.DefaultConstructorMarker::class.java)
                            .also { this.constructorRef = it }
            localConstructor.newInstance(
                id,
                name,
                udid,
                translate,
                mask0,
                null)
        }
    }

    /**
     * A null value throws; a null field is written as its name plus null only when the writer
     * serializes nulls.
     */
    override fun toJson(writer: JsonWriter, value: League?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("udid")
        nullableStringAdapter.toJson(writer, value.udid)
        writer.name("translate")
        nullableStringAdapter.toJson(writer, value.translate)
        writer.endObject()
    }
}
