/*
 * Converts between JSON objects and GameAnalysis for Moshi, reading participants and timeline and
 * skipping any other names. Nested values go to the list and Timeline adapters that Moshi
 * supplies. Missing names are detected by bits left set in mask0 and left to GameAnalysis's
 * defaults through a constructor found by reflection and cached.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GameAnalysisJsonAdapter(moshi: Moshi) : JsonAdapter<GameAnalysis>() {
  @Volatile
  private var cachedConstructor: Constructor<GameAnalysis>? = null

  private val options: JsonReader.Options = JsonReader.Options
      .of("participants", "timeline")

  private val participantsAdapter: JsonAdapter<List<GameAnalysisParticipant>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      GameAnalysisParticipant::class.java), emptySet(), "participants")

  private val timelineAdapter: JsonAdapter<Timeline?> = moshi.adapter(Timeline::class.java,
      emptySet(), "timeline")

  override fun fromJson(reader: JsonReader): GameAnalysis {
    var participants: List<GameAnalysisParticipant>? = null
    var timeline: Timeline? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          participants = this.participantsAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          timeline = this.timelineAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
      }
    }
    reader.endObject()
    // Clearing both bits from -1 gives -4. JSON {"participants": []} leaves mask0 = -2, so the
    // synthetic constructor supplies the default Timeline().
    if (mask0 == -4) {
      return GameAnalysis(
          participants = participants,
          timeline = timeline
      )
    }
    // Some fields were missing: use the synthetic constructor that applies the defaults.
    @Suppress("UNCHECKED_CAST")
    var localConstructor: Constructor<GameAnalysis>? = this.cachedConstructor
    if (localConstructor == null) {
      localConstructor =
          GameAnalysis::class.java.getDeclaredConstructor(List::class.java, Timeline::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.cachedConstructor = localConstructor
    }
    return localConstructor!!.newInstance(participants, timeline, mask0, null)
  }

  /**
   * Both names are written even when their values are null; a null GameAnalysis throws instead of
   * being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: GameAnalysis?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("participants")
    this.participantsAdapter.toJson(writer, value.participants)
    writer.name("timeline")
    this.timelineAdapter.toJson(writer, value.timeline)
    writer.endObject()
  }

  /**
   * 34 is the exact length: 21 for GeneratedJsonAdapter(, 12 for GameAnalysis and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GameAnalysis").append(')') }
}
