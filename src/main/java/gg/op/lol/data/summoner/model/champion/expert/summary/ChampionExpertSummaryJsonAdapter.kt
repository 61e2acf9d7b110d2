/*
 * Moshi adapter for ChampionExpertSummary that reads and writes the id and play keys with one
 * boxed-Int adapter. fromJson skips unknown keys and clears one mask bit per key it reads. When
 * both keys are present it calls the plain constructor, and otherwise it uses the reflective
 * defaults constructor cached in constructorRef. toJson writes both keys in a fixed order.
 */
package gg.op.lol.data.summoner.model.champion.expert.summary

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class ChampionExpertSummaryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChampionExpertSummary>() {

    private val options: Options = Options.of("id", "play")

    private val intAdapter =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<ChampionExpertSummary>? = null

    override fun fromJson(reader: JsonReader): ChampionExpertSummary {
        reader.beginObject()
        var id: Int? = null
        var play: Int? = null
        // Bit 0 stands for id and bit 1 for play, and a key counts as read even when its value is
        // null.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    play = intAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. If only id arrives, mask is -1 - 1 = -2 and the
        // reflective branch runs.
        if (mask == -4) {
            return ChampionExpertSummary(id = id, play = play)
        }
        // 읽지 않은 필드가 있으면 기본값 비트마스크를 받는 합성 생성자로 만든다
        val ctor = constructorRef ?: ChampionExpertSummary::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java,
        ).also { constructorRef = it }
        // A bit still set makes the constructor apply that parameter's default, and null fills the
        // DefaultConstructorMarker slot.
        return ctor.newInstance(id, play, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ChampionExpertSummary?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("play")
        intAdapter.toJson(writer, value.play)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChampionExpertSummary)"
}
