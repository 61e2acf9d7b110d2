/*
 * Converts ChampionExpertCounter to and from a JSON object with integer keys id, play and win, all
 * parsed by one shared Integer adapter. During the read, each matched key clears a bit in a mask.
 * A full mask goes to the primary constructor. A partial mask goes to a reflectively found
 * default-argument constructor, which is cached after the first lookup. loss is derived in the
 * constructor, so it is recomputed from whatever play and win end up being.
 */
package gg.op.lol.data.summoner.model.champion.expert.counter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

/**
 * Moshi code-generated style adapter for [ChampionExpertCounter].
 */
class ChampionExpertCounterJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionExpertCounter>() {

    /**
     * The branch indices and the mask bits 1, 2 and 4 follow this name order.
     */
    private val options = JsonReader.Options.of("id", "play", "win")

    /**
     * This one adapter also serves play and win, since all three are nullable Ints.
     */
    private val idAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<ChampionExpertCounter>? = null

    override fun fromJson(reader: JsonReader): ChampionExpertCounter {
        var id: Int? = null
        var play: Int? = null
        var win: Int? = null

        // A key that appears only as JSON null still clears its bit, so its value is passed as
        // null rather than defaulted.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    play = idAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    win = idAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                -1 -> {
                    // Extra keys from the payload are skipped, so new server fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 means bits 0 to 2 were all cleared.
        return if (mask == -8) {
            ChampionExpertCounter(
                id = id,
                play = play,
                win = win,
            )
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                ctor = ChampionExpertCounter::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                )
                constructorRef = ctor
            }
            // For {"id":5,"win":3} the mask is -1 & ~1 & ~4 = -6. Bit 1 is still set, so play
            // defaults to null and loss is also null.
            ctor!!.newInstance(id, play, win, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ChampionExpertCounter?) {
        if (value == null) {
            // Nullable values must go through nullSafe() on this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("play")
        idAdapter.toJson(writer, value.play)
        writer.name("win")
        // loss is not written, so a round trip relies on it being recomputed.
        idAdapter.toJson(writer, value.win)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChampionExpertCounter)"
}
