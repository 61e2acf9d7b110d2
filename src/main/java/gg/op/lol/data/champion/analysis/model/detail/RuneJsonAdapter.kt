/*
 * Converts a Rune to and from a JSON object with nine keys. Values go through three child adapters
 * shared by type: nullable Int, nullable Float, and List of Int. fromJson reads keys in any order
 * and clears one bit of a mask per key read, so the mask ends up recording which keys were
 * missing. If all nine appeared, the constructor is called directly. Otherwise a reflectively
 * cached defaults constructor receives the mask and fills the absent properties with their
 * defaults, which Rune declares as null. toJson writes all nine keys in option order.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.Types

class RuneJsonAdapter(moshi: Moshi) : JsonAdapter<Rune>() {

    /**
     * The position in this list is the selectName result; index n clears bit 1 shl n, so index 8
     * (win) clears 256.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "pick_rate",
        "play",
        "primary_page_id",
        "primary_rune_ids",
        "secondary_page_id",
        "secondary_rune_ids",
        "stat_mod_ids",
        "win",
    )

    /**
     * Shared by id, play, primary_page_id, secondary_page_id and win.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val pickRateAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "pick_rate")

    /**
     * The element type is boxed Integer; the same adapter reads primary_rune_ids,
     * secondary_rune_ids and stat_mod_ids.
     */
    private val integerListAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "primary_rune_ids")

    @Volatile
    private var cachedConstructor: Constructor<Rune>? = null

    override fun fromJson(reader: JsonReader): Rune {
        reader.beginObject()
        // Nine low bits are in use here; a key present with JSON null still clears its bit.
        var mask = -1

        var id: Int? = null
        var pickRate: Float? = null
        var play: Int? = null
        var primaryPageId: Int? = null
        var primaryRuneIds: List<Int>? = null
        var secondaryPageId: Int? = null
        var secondaryRuneIds: List<Int>? = null
        var statModIds: List<Int>? = null
        var win: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.intAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    pickRate = this.pickRateAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    play = this.intAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    primaryPageId = this.intAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    primaryRuneIds = this.integerListAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    secondaryPageId = this.intAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    secondaryRuneIds = this.integerListAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    statModIds = this.integerListAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    win = this.intAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
            }
        }

        reader.endObject()

        // -512 is -1 with the low nine bits (511) cleared, so every key was present. For example,
        // if only primary_rune_ids is missing, the mask is -1 & ~(511 - 16) = -496, and the else
        // branch runs with bit 16 still set.
        return if (mask == -512) {
            Rune(
                id = id,
                pick_rate = pickRate,
                play = play,
                primary_page_id = primaryPageId,
                primary_rune_ids = primaryRuneIds,
                secondary_page_id = secondaryPageId,
                secondary_rune_ids = secondaryRuneIds,
                stat_mod_ids = statModIds,
                win = win,
            )
        } else {
            // The parameter types follow the property order, then a primitive int mask and a
            // DefaultConstructorMarker, as Kotlin's defaults constructor requires.
            val localConstructor: Constructor<Rune> = this.cachedConstructor ?: Rune::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Float::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                List::class.java,
                Int::class.javaObjectType,
                List::class.java,
                List::class.java,
                Int::class.javaObjectType,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { this.cachedConstructor = it }
            // The mask tells the constructor which of the nine arguments to replace with defaults;
            // null fills the marker slot.
            localConstructor.newInstance(
                id,
                pickRate,
                play,
                primaryPageId,
                primaryRuneIds,
                secondaryPageId,
                secondaryRuneIds,
                statModIds,
                win,
                mask,
                null,
            )
        }
    }

    /**
     * A null Rune throws; nullSafe() is needed to write JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Rune?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each list property is written through integerListAdapter as a JSON array, or as null if
        // it is absent.
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("pick_rate")
        this.pickRateAdapter.toJson(writer, value.pick_rate)
        writer.name("play")
        this.intAdapter.toJson(writer, value.play)
        writer.name("primary_page_id")
        this.intAdapter.toJson(writer, value.primary_page_id)
        writer.name("primary_rune_ids")
        this.integerListAdapter.toJson(writer, value.primary_rune_ids)
        writer.name("secondary_page_id")
        this.intAdapter.toJson(writer, value.secondary_page_id)
        writer.name("secondary_rune_ids")
        this.integerListAdapter.toJson(writer, value.secondary_rune_ids)
        writer.name("stat_mod_ids")
        this.integerListAdapter.toJson(writer, value.stat_mod_ids)
        writer.name("win")
        this.intAdapter.toJson(writer, value.win)
        writer.endObject()
    }

    /**
     * A capacity of 26 is 21 prefix characters plus 4 for Rune plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Rune").append(')')
    }
}
