/*
 * Moshi adapter that maps the ids, pick_rate, play and win keys onto Boot and back. fromJson
 * tracks the keys it has seen in a bitmask and builds Boot directly when all four arrived.
 * Otherwise it goes through the cached Kotlin defaults constructor; since every Boot default is
 * null, absent keys still end up null. toJson writes the four keys in a fixed order.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class BootJsonAdapter(moshi: Moshi) : JsonAdapter<Boot>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "ids",
        "pick_rate",
        "play",
        "win"
    )

    /**
     * Reads a JSON array into a list whose elements may themselves be null.
     */
    private val idsAdapter: JsonAdapter<List<Int?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), kotlin.collections.emptySet(), "ids")

    private val pickRateAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, kotlin.collections.emptySet(), "pick_rate")

    private val playAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "play")

    /**
     * Looked up at most once in the common case, then shared; Volatile publishes it to other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<Boot>? = null

    override fun toString(): String {
        // 26 is the length of GeneratedJsonAdapter(Boot): 21 + 4 + 1.
        return buildString(26) {
            append("GeneratedJsonAdapter(").append("Boot").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Boot {
        // Bits 0x1 to 0x8 stand for ids, pick_rate, play and win; a read clears its bit even when
        // the value is JSON null.
        var mask = 0xffffffff.toInt()
        var ids: List<Int?>? = null
        var pickRate: Float? = null
        var play: Int? = null
        var win: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    ids = idsAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    pickRate = pickRateAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    play = playAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    // win shares the Int adapter with play.
                    win = playAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four bits were cleared. For example, {"play": 3} leaves the mask at
        // 0xfffffffb, so ids, pick_rate and win come from their defaults.
        return if (mask == 0xfffffff0.toInt()) {
            Boot(
                ids = ids,
                pick_rate = pickRate,
                play = play,
                win = win
            )
        } else {
            // This parameter list mirrors Kotlin's synthetic defaults constructor: the four
            // fields, then the int mask, then the marker type, which is passed as null.
            val localConstructor: Constructor<Boot>? = constructorRef ?: Boot::class.java.getDeclaredConstructor(
                List::class.java,
                java.lang.Float::class.java,
                java.lang.Integer::class.java,
                java.lang.Integer::class.java,
                Integer.TYPE,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor!!.newInstance(
                ids,
                pickRate,
                play,
                win,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Boot?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ids")
        idsAdapter.toJson(writer, value.ids)
        writer.name("pick_rate")
        pickRateAdapter.toJson(writer, value.pick_rate)
        writer.name("play")
        playAdapter.toJson(writer, value.play)
        writer.name("win")
        playAdapter.toJson(writer, value.win)
        writer.endObject()
    }
}
