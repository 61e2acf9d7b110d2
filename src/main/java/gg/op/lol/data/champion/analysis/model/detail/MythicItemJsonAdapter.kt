/*
 * Converts a MythicItem to and from a JSON object with the keys id, play, win, pick_rate and
 * builds. fromJson reads the keys in any order and hands each value to a typed child adapter that
 * Moshi supplies at construction. It also records in a bit mask which keys appeared. When all keys
 * are present it calls the constructor directly; otherwise it passes the mask to Kotlin's defaults
 * constructor so absent properties take their declared defaults. toJson writes the five keys in a
 * fixed order.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.Types

class MythicItemJsonAdapter(moshi: Moshi) : JsonAdapter<MythicItem>() {

    /**
     * The order matters: selectName returns the index of the matched name, and that index picks
     * both the branch and the mask bit in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "play", "win", "pick_rate", "builds")

    /**
     * One nullable Int adapter serves id, play and win.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "pick_rate")

    /**
     * Reads builds as a List of ItemGroup, using whatever adapter Moshi has for ItemGroup to read
     * each element.
     */
    private val buildsAdapter: JsonAdapter<List<ItemGroup>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ItemGroup::class.java), emptySet(), "builds")

    @Volatile
    private var cachedConstructor: Constructor<MythicItem>? = null

    override fun fromJson(reader: JsonReader): MythicItem {
        reader.beginObject()
        // Starts with every bit set. Bit n is cleared when the key at option index n is read, even
        // if its value is JSON null, so a bit that is still set means that key was absent.
        var mask = -1

        var id: Int? = null
        var play: Int? = null
        var win: Int? = null
        var pickRate: Float? = null
        var builds: List<ItemGroup>? = null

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
                    play = this.intAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    win = this.intAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    pickRate = this.floatAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    builds = this.buildsAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
            }
        }

        reader.endObject()

        // -32 is -1 with the low five bits cleared, meaning every key was present. For example,
        // JSON with only id and win gives -1 & ~1 & ~4 = -6, which takes the else branch.
        return if (mask == -32) {
            MythicItem(
                id = id,
                play = play,
                win = win,
                pick_rate = pickRate,
                builds = builds,
            )
        } else {
            // Kotlin's defaults constructor takes the five properties, then the mask as a
            // primitive int, then a DefaultConstructorMarker; each set bit tells it to use the
            // default for that parameter.
            val localConstructor: Constructor<MythicItem> = this.cachedConstructor ?: MythicItem::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Int::class.javaObjectType,
                Float::class.javaObjectType,
                List::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java,
            ).also { this.cachedConstructor = it }
            // The trailing null fills the marker slot; with mask -6, play, pick_rate and builds
            // get their defaults.
            localConstructor.newInstance(
                id,
                play,
                win,
                pickRate,
                builds,
                mask,
                null,
            )
        }
    }

    /**
     * A null value throws instead of being written; wrapping this adapter with nullSafe() handles
     * null.
     */
    override fun toJson(writer: JsonWriter, value: MythicItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each property goes through its nullable child adapter, so a null property is written as
        // a null value; whether that pair appears in the output depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("play")
        this.intAdapter.toJson(writer, value.play)
        writer.name("win")
        this.intAdapter.toJson(writer, value.win)
        writer.name("pick_rate")
        this.floatAdapter.toJson(writer, value.pick_rate)
        writer.name("builds")
        this.buildsAdapter.toJson(writer, value.builds)
        writer.endObject()
    }

    /**
     * A capacity of 32 matches the built length: 21 characters of prefix, 10 for MythicItem and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("MythicItem").append(')')
    }
}
