package gg.op.lol.data.game

import c.b_2
import ho.l_2
import ho.o_2
import ho.r_2
import ho.z_2
import io.e_2
import java.lang.reflect.Constructor
import uc.j

class RuneBuildJsonAdapter(
    moshi: z_2
) : l_2<RuneBuild>() {

    /**
     * The branch numbers in a() are positions in this list. Reordering these names means
     * renumbering the branches and their mask bits.
     */
    private val options: b_2 = b_2.m("primary_page_id", "primary_rune_ids", "secondary_page_id", "secondary_rune_ids", "stat_mod_ids")

    private val nullableIntAdapter: l_2<Int?> = moshi.c(Int::class.javaObjectType, emptySet(), "primaryPageId")

    private val listOfIntAdapter: l_2<List<Int>?> = moshi.c(j.n(Int::class.javaObjectType), emptySet(), "primaryRuneIds")

    /**
     * This is filled on the first read that lacks a key. Concurrent first reads may each do the
     * lookup, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<RuneBuild>? = null

    /**
     * The capacity of 31 is 21 for "GeneratedJsonAdapter(", 9 for "RuneBuild" and 1 for ')'.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("RuneBuild").append(')')
    }

    override fun a(reader: o_2): RuneBuild {
        // All bits start set and each key read clears its own bit, so a set bit among the low five
        // marks a missing key. A repeated key overwrites the earlier value.
        var mask0 = -1
        var primaryPageId: Int? = null
        var primaryRuneIds: List<Int>? = null
        var secondaryPageId: Int? = null
        var secondaryRuneIds: List<Int>? = null
        var statModIds: List<Int>? = null

        reader.b()
        while (reader.hasNext()) {
            when (reader.o(options)) {
                0 -> {
                    primaryPageId = nullableIntAdapter.a(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    primaryRuneIds = listOfIntAdapter.a(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    secondaryPageId = nullableIntAdapter.a(reader)
                    mask0 = mask0 and 0x0000004.inv()
                }
                3 -> {
                    secondaryRuneIds = listOfIntAdapter.a(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    statModIds = listOfIntAdapter.a(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> { // Unknown name, skip.
                    reader.u()
                    reader.skipValue()
                }
            }
        }
        reader.m()
        // 0xffffffe0 means all five low bits are cleared, so every key was present and the values
        // go in as read, nulls included.
        return if (mask0 == 0xffffffe0.toInt()) {
            RuneBuild(
                primaryPageId,
                primaryRuneIds,
                secondaryPageId,
                secondaryRuneIds,
                statModIds
            )
        } else {
            // Kotlin's synthetic defaults constructor uses the declared default for each set mask
            // bit. With only primary_page_id and stat_mod_ids present, the mask is 0xffffffee, so
            // both rune lists get emptyList() and secondaryPageId gets 0.
            val localConstructor: Constructor<RuneBuild> = constructorRef ?: RuneBuild::class.java.getDeclaredConstructor(Int::class.javaObjectType, List::class.java, Int::class.javaObjectType, List::class.java, List::class.java, Int::class.javaPrimitiveType, e_2.c).also { constructorRef = it }
            localConstructor.newInstance(primaryPageId, primaryRuneIds, secondaryPageId, secondaryRuneIds, statModIds, mask0, null)
        }
    }

    override fun f(writer: r_2, value_: RuneBuild?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written in this fixed order, and each property is handed to its adapter
        // whether or not it is null.
        writer.b()
        writer.m("primary_page_id")
        nullableIntAdapter.f(writer, value_.primaryPageId)
        writer.m("primary_rune_ids")
        listOfIntAdapter.f(writer, value_.primaryRuneIds)
        writer.m("secondary_page_id")
        nullableIntAdapter.f(writer, value_.secondaryPageId)
        writer.m("secondary_rune_ids")
        listOfIntAdapter.f(writer, value_.secondaryRuneIds)
        writer.m("stat_mod_ids")
        listOfIntAdapter.f(writer, value_.statModIds)
        writer.l()
    }
}
