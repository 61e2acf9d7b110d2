/*
 * Converts ChampionExpertStat to and from JSON objects with Moshi, matching the six keys through a
 * prebuilt Options table and one shared boxed-Int adapter. fromJson accepts keys in any order,
 * skips unknown ones and records each key it saw by clearing one bit in a mask. When all six were
 * seen it calls the primary constructor; otherwise it passes the mask to the Kotlin defaults
 * constructor, found by reflection once and cached in constructorRef. toJson writes all six keys
 * in a fixed order.
 */
package gg.op.lol.data.summoner.model.champion.expert.stat

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class ChampionExpertStatJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChampionExpertStat>() {

    /**
     * Option indexes 0 to 5 must stay in this order, since fromJson's when branches and the mask
     * bits 0x1 to 0x20 depend on them.
     */
    private val options: Options =
        Options.of(
            "assist",
            "death",
            "id",
            "kill",
            "play",
            "win",
        )

    private val intAdapter =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "assist")

    @Volatile
    private var constructorRef: Constructor<ChampionExpertStat>? = null

    override fun fromJson(reader: JsonReader): ChampionExpertStat {
        reader.beginObject()
        var assist: Int? = null
        var death: Int? = null
        var id: Int? = null
        var kill: Int? = null
        var play: Int? = null
        var win: Int? = null
        // All bits start set, and bit n is cleared when key n is read, even if its value is JSON
        // null or the key repeats, in which case the later value wins.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    assist = intAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    death = intAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    id = intAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    kill = intAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    play = intAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    win = intAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and its
                    // value are both skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared, meaning every key was present. Reading only
        // assist and win leaves -1 - 1 - 32 = -34, so the reflective path runs instead.
        if (mask == -64) {
            return ChampionExpertStat(
                assist = assist,
                death = death,
                id = id,
                kill = kill,
                play = play,
                win = win,
            )
        }
        // 읽지 않은 필드가 있으면 기본값 비트마스크를 받는 합성 생성자로 만든다
        val ctor = constructorRef ?: ChampionExpertStat::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java,
        ).also { constructorRef = it }
        // Any bit still set makes the constructor use that parameter's declared default, and the
        // trailing null fills the DefaultConstructorMarker slot.
        return ctor.newInstance(assist, death, id, kill, play, win, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ChampionExpertStat?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assist")
        intAdapter.toJson(writer, value.assist)
        writer.name("death")
        intAdapter.toJson(writer, value.death)
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("kill")
        intAdapter.toJson(writer, value.kill)
        writer.name("play")
        intAdapter.toJson(writer, value.play)
        writer.name("win")
        intAdapter.toJson(writer, value.win)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChampionExpertStat)"
}
