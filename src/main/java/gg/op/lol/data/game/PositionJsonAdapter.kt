/*
 * Reads and writes Position JSON objects through Moshi, using one shared Int? adapter for both
 * coordinates. fromJson tracks which of x and y appeared in a two-bit mask. The mask then picks
 * either the direct constructor or a cached reflective one that supplies defaults. toJson writes
 * both keys in order.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class PositionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Position>() {
    private val options: JsonReader.Options = JsonReader.Options.of("x", "y")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "x")

    @Volatile
    private var constructorRef: Constructor<Position>? = null

    override fun fromJson(reader: JsonReader): Position {
        var x: Int? = null
        var y: Int? = null
        // Bit 0 tracks x and bit 1 tracks y, and each bit stays set until its key is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    x = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    y = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has both low bits cleared, meaning both keys were present. For example,
        // {"x":3} leaves 0xfffffffe, so the else branch runs and y becomes 0. By contrast,
        // {"x":3,"y":null} takes this branch and y stays null.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Position(
                    x,
                    y
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: Position::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java).also {
                        this.constructorRef = it
                    }
            // The trailing arguments are the mask, passed as a primitive int, and the null marker
            // the synthetic constructor's signature requires.
            localConstructor.newInstance(
                    x,
                    y,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Position?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("x")
        nullableIntAdapter.toJson(writer, value_.x)
        writer.name("y")
        nullableIntAdapter.toJson(writer, value_.y)
        writer.endObject()
    }

    /**
     * Capacity 30 matches the result: a 21-character prefix, 8 for Position and one parenthesis.
     */
    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Position").append(')') }
}
