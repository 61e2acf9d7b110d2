/*
 * Converts RuneBuild to and from a JSON object with five snake_case keys. fromJson walks the
 * object once, matches each key against options, decodes it with one of two shared delegate
 * adapters and clears that key's bit in a mask. When all five keys were read it calls the primary
 * constructor directly; otherwise it reflectively calls the constructor that takes the mask and
 * applies the declared default to each missing key. toJson writes the same five keys in options
 * order.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class RuneBuildJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RuneBuild>() {

    /**
     * The branch numbers in fromJson() are positions in this list. Reordering these names means
     * renumbering the branches and their mask bits.
     */
    private val options: Options = Options.of("primary_page_id", "primary_rune_ids", "secondary_page_id", "secondary_rune_ids", "stat_mod_ids")

    /**
     * Shared by both page id fields.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "primaryPageId")

    /**
     * Shared by all three rune id lists, decoded as a List of Integer.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "primaryRuneIds")

    /**
     * Holds the defaults constructor once it has been looked up, so later partial objects reuse it
     * instead of repeating the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<RuneBuild>? = null

    /**
     * Capacity 31 is the exact length of "GeneratedJsonAdapter(RuneBuild)".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("RuneBuild").append(')')
    }

    override fun fromJson(reader: JsonReader): RuneBuild {
        // All 32 bits start set; a bit that is still set when the loop ends means that parameter
        // was never read and should take its default.
        var mask0 = -1
        var primaryPageId: Int? = null
        var primaryRuneIds: List<Int>? = null
        var secondaryPageId: Int? = null
        var secondaryRuneIds: List<Int>? = null
        var statModIds: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    primaryPageId = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so the field stays null instead
                    // of becoming 0. A repeated key overwrites the earlier value.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    primaryRuneIds = listOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    secondaryPageId = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000004.inv()
                }
                3 -> {
                    secondaryRuneIds = listOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    statModIds = listOfIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> { // Unknown name, skip.
                    // selectName returns -1 for a name not in options; both the name and its value
                    // are consumed so the loop can move on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with bits 0 to 4 cleared, which is reached only when all five keys were
        // read. With only "primary_page_id" present, mask0 is 0xfffffffe, so the else branch runs.
        return if (mask0 == 0xffffffe0.toInt()) {
            RuneBuild(
                primaryPageId,
                primaryRuneIds,
                secondaryPageId,
                secondaryRuneIds,
                statModIds
            )
        } else {
            // Parameters are the five fields, the mask as a primitive int and the marker type. The
            // mask's set bits tell the constructor which arguments to replace with their defaults.
            val localConstructor: Constructor<RuneBuild> = constructorRef ?: RuneBuild::class.java.getDeclaredConstructor(Int::class.javaObjectType, List::class.java, Int::class.javaObjectType, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(primaryPageId, primaryRuneIds, secondaryPageId, secondaryRuneIds, statModIds, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RuneBuild?) {
        // A null RuneBuild is rejected here because this adapter always writes an object.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("primary_page_id")
        nullableIntAdapter.toJson(writer, value_.primaryPageId)
        writer.name("primary_rune_ids")
        listOfIntAdapter.toJson(writer, value_.primaryRuneIds)
        writer.name("secondary_page_id")
        nullableIntAdapter.toJson(writer, value_.secondaryPageId)
        writer.name("secondary_rune_ids")
        listOfIntAdapter.toJson(writer, value_.secondaryRuneIds)
        writer.name("stat_mod_ids")
        listOfIntAdapter.toJson(writer, value_.statModIds)
        writer.endObject()
    }
}
