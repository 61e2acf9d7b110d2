package gg.op.lol.data.game

import c.b_2
import ho.l_2
import ho.o_2
import ho.r_2
import ho.z_2
import io.e_2
import java.lang.reflect.Constructor

class SimpleStatJsonAdapter(
    moshi: z_2
) : l_2<SimpleStat>() {

    /**
     * The branch numbers 0 to 6 in a() are positions in this list, so its order must match the
     * branches and the mask bits.
     */
    private val options: b_2 = b_2.m("id", "tier", "kill", "assist", "death", "win", "play")

    private val nullableIntAdapter: l_2<Int?> = moshi.c(Int::class.javaObjectType, emptySet(), "id")

    /**
     * This is looked up on the first read that lacks a key. Concurrent first reads may each do the
     * lookup, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<SimpleStat>? = null

    /**
     * The capacity of 32 is 21 for "GeneratedJsonAdapter(", 10 for "SimpleStat" and 1 for ')'.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SimpleStat").append(')')
    }

    override fun a(reader: o_2): SimpleStat {
        // Each key read clears its bit, so any set bit among the low seven marks a missing key. A
        // repeated key overwrites the earlier value.
        var mask0 = -1
        var id: Int? = null
        var tier: Int? = null
        var kill: Int? = null
        var assist: Int? = null
        var death: Int? = null
        var win: Int? = null
        var play: Int? = null

        reader.b()
        while (reader.hasNext()) {
            when (reader.o(options)) {
                0 -> {
                    id = nullableIntAdapter.a(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    tier = nullableIntAdapter.a(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    kill = nullableIntAdapter.a(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    assist = nullableIntAdapter.a(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    death = nullableIntAdapter.a(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    win = nullableIntAdapter.a(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    play = nullableIntAdapter.a(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                -1 -> { // Unknown name, skip.
                    reader.u()
                    reader.skipValue()
                }
            }
        }
        reader.m()
        // 0xffffff80 means all seven low bits are cleared, so every key was read and the values
        // are passed as read, nulls included.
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
            // Set mask bits make Kotlin's synthetic defaults constructor use 0 for that stat. With
            // only id and play present, the mask is 0xffffffbe, so tier, kill, assist, death and
            // win become 0.
            val localConstructor: Constructor<SimpleStat> = constructorRef ?: SimpleStat::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, e_2.c).also { constructorRef = it }
            localConstructor.newInstance(id, tier, kill, assist, death, win, play, mask0, null)
        }
    }

    override fun f(writer: r_2, value_: SimpleStat?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All seven keys are always written in this order, and null properties are still passed to
        // the adapter.
        writer.b()
        writer.m("id")
        nullableIntAdapter.f(writer, value_.id)
        writer.m("tier")
        nullableIntAdapter.f(writer, value_.tier)
        writer.m("kill")
        nullableIntAdapter.f(writer, value_.kill)
        writer.m("assist")
        nullableIntAdapter.f(writer, value_.assist)
        writer.m("death")
        nullableIntAdapter.f(writer, value_.death)
        writer.m("win")
        nullableIntAdapter.f(writer, value_.win)
        writer.m("play")
        nullableIntAdapter.f(writer, value_.play)
        writer.l()
    }
}
