/*
 * Parses and writes the single-key MatchUpResponse object, handing the data value to a GameInfo
 * adapter and ignoring any other keys. A missing data key leaves the mask at -1, which routes
 * construction through the cached default-argument constructor.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import gg.op.lol.data.summoner.model.GameInfo
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class MatchUpResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MatchUpResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val gameInfoAdapter: JsonAdapter<GameInfo> = moshi.adapter(GameInfo::class.java,
        emptySet(), "data")
    @Volatile
    private var constructorRef: Constructor<MatchUpResponse>? = null

    override fun fromJson(reader: JsonReader): MatchUpResponse {
        var data: GameInfo? = null
        // A cleared bit marks a property that was present in the JSON.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On a miss selectName leaves the name unread, so skipName must come before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    data = gameInfoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
            }
        }
        reader.endObject()
        // Only bit 0 is tracked, so 0xFFFFFFFE means data was read; {} keeps the mask at -1 and
        // data becomes GameInfo().
        return if (mask == 0xFFFFFFFE.toInt()) {
            MatchUpResponse(data)
        } else {
            // A missing property takes its default through the synthetic constructor.
            val localConstructor: Constructor<MatchUpResponse>? = this.constructorRef
            if (localConstructor == null) {
                // Takes the GameInfo parameter, the int mask and a DefaultConstructorMarker, which
                // newInstance fills with data, mask and null.
                val localConstructor1 =
                    MatchUpResponse::class.java.getDeclaredConstructor(GameInfo::class.java,
                        Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java)
                this.constructorRef = localConstructor1
                localConstructor1
            } else {
                localConstructor
            }.newInstance(data, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MatchUpResponse?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("data")
        // A null data property is still handed to the GameInfo adapter after its name.
        gameInfoAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MatchUpResponse)"
}
