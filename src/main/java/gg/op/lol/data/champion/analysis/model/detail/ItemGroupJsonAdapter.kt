/*
 * Maps JSON objects holding an ids array plus pick_rate, play and win values to ItemGroup and
 * back. Each key goes through an adapter chosen by its type: a List<Int> adapter built from a
 * parameterized type, a boxed Float adapter, and a boxed Int adapter shared by play and win.
 * fromJson marks present keys in a mask, discards unknown ones, and picks either the direct
 * constructor or the reflective defaults constructor. toJson writes every key in a fixed order.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types

/**
 * Generated Moshi adapter from [ItemGroup].
 */
internal class ItemGroupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ItemGroup>() {
    @Volatile
    private var cachedConstructor: Constructor<ItemGroup>? = null

    private val options: Options =
        Options.of("ids", "pick_rate", "play", "win")

    /**
     * Types.newParameterizedType supplies Integer as the element type, so Moshi resolves a
     * collection adapter for List<Int> rather than for a raw List.
     */
    private val listAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
                emptySet(), "ids")

    private val floatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "pick_rate")

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "play")

    override fun toString(): String =
        buildString(31) { append("GeneratedJsonAdapter(").append("ItemGroup").append(')') }

    override fun fromJson(reader: JsonReader): ItemGroup {
        reader.beginObject()

        var ids: List<Int>? = null
        var pickRate: Float? = null
        var play: Int? = null
        var win: Int? = null

        var mask0 = -1

        // selectName matches names against the prepared options; a repeated key enters its branch
        // again, and the later value replaces the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // ids
                    ids = listAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // pick_rate
                    pickRate = floatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // play
                    play = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // win
                    win = integerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // All four keys give 0xfffffff0; with only {"ids":[1,2]} the mask stays 0xfffffffe, so the
        // reflective constructor substitutes null for pick_rate, play and win.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are present.
			@Suppress("UNCHECKED_CAST")
            ItemGroup(
                ids = ids,
				pick_rate = pickRate,
				play = play,
				win = win
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = cachedConstructor ?: ItemGroup::class.java.getDeclaredConstructor(
                    List::class.java,
				Float::class.javaObjectType,
				Int::class.javaObjectType,
				Int::class.javaObjectType,
				Int::class.javaPrimitiveType,
				DefaultConstructorMarker::class.java
					).also { cachedConstructor = it }
            // The lookup above uses the raw List::class.java because the JVM constructor signature
            // erases List<Int>; the cached constructor then serves every later partial object.
            localConstructor.newInstance(
                ids,
				pickRate,
				play,
				win,
				mask0,
				null
            )
        }
    }

    /**
     * Throws on a null ItemGroup, so callers that expect nulls must use nullSafe(); the object's
     * properties themselves may be null and are still written.
     */
    override fun toJson(writer: JsonWriter, value: ItemGroup?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ids")
        listAdapter.toJson(writer, value.ids)
        writer.name("pick_rate")
        floatAdapter.toJson(writer, value.pick_rate)
        writer.name("play")
        integerAdapter.toJson(writer, value.play)
        writer.name("win")
        integerAdapter.toJson(writer, value.win)
        writer.endObject()
    }
}
