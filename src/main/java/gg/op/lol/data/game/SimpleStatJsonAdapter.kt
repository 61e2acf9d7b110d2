/*
 * Reads and writes SimpleStat as a JSON object of seven integer keys, using one shared nullable
 * Int adapter for every key. fromJson accepts the keys in any order, stores each value and clears
 * that key's bit in mask0, skipping names it does not know. A complete set of seven keys goes
 * straight to the primary constructor. A partial set goes through a cached reflective constructor
 * whose mask argument makes each missing field default to 0. toJson emits all seven keys in
 * options order.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SimpleStatJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SimpleStat>() {

    /**
     * The branch numbers 0 to 6 in fromJson() are positions in this list, so its order must match the
     * branches and the mask bits.
     */
    private val options: Options = Options.of("id", "tier", "kill", "assist", "death", "win", "play")

    /**
     * All seven properties are Int?, so this one adapter decodes and encodes every field.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Filled on the first partial object and reused by later calls.
     */
    @Volatile
    private var constructorRef: Constructor<SimpleStat>? = null

    /**
     * Capacity 32 is the exact length of "GeneratedJsonAdapter(SimpleStat)".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SimpleStat").append(')')
    }

    override fun fromJson(reader: JsonReader): SimpleStat {
        // Bits 0 to 6 follow the seven keys in options order; each one is cleared when its key is
        // read.
        var mask0 = -1
        var id: Int? = null
        var tier: Int? = null
        var kill: Int? = null
        var assist: Int? = null
        var death: Int? = null
        var win: Int? = null
        var play: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // A JSON null clears the bit as well, so the field stays null rather than
                    // falling back to 0.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    tier = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    kill = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    assist = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    death = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    win = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    play = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                -1 -> { // Unknown name, skip.
                    // The name is not in options, so it is consumed together with its value and
                    // then ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with bits 0 to 6 cleared, meaning all seven keys were read. For
        // {"id":5,"win":3}, bits 0 and 5 are cleared, giving 0xffffffde, so tier, kill, assist,
        // death and play default to 0.
        return if (mask0 == 0xffffff80.toInt()) {
            SimpleStat(
                id,
                tier,
                kill,
                assist,
                death,
                win,
                play
            )
        } else {
            // The signature is seven Integer fields, then the mask as a primitive int, then the
            // marker type. It must match the order of the fields in SimpleStat.
            val localConstructor: Constructor<SimpleStat> = constructorRef ?: SimpleStat::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(id, tier, kill, assist, death, win, play, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SimpleStat?) {
        // A null value cannot be written as an object, so the call fails; nullSafe() handles null
        // before reaching this point.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("tier")
        nullableIntAdapter.toJson(writer, value_.tier)
        writer.name("kill")
        nullableIntAdapter.toJson(writer, value_.kill)
        writer.name("assist")
        nullableIntAdapter.toJson(writer, value_.assist)
        writer.name("death")
        nullableIntAdapter.toJson(writer, value_.death)
        writer.name("win")
        nullableIntAdapter.toJson(writer, value_.win)
        writer.name("play")
        nullableIntAdapter.toJson(writer, value_.play)
        writer.endObject()
    }
}
