/*
 * Converts between JSON objects and Frame for Moshi, reading three known names and skipping any
 * others. fromJson reads each known name through its delegate and clears one bit of mask0 per name
 * seen. It builds Frame directly when all three appeared, or otherwise through the cached
 * synthetic constructor, so Frame's defaults fill the gaps. toJson writes the three names back in
 * the same order.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FrameJsonAdapter(moshi: Moshi) : JsonAdapter<Frame>() {
  @Volatile
  private var cachedConstructor: Constructor<Frame>? = null

  private val options: JsonReader.Options = JsonReader.Options
      .of("timestamp", "participant_frames", "events")

  private val timestampAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "timestamp")

  private val participantFramesAdapter: JsonAdapter<List<ParticipantFrame>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ParticipantFrame::class.java),
      emptySet(), "participantFrames")

  private val eventsAdapter: JsonAdapter<List<Event>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Event::class.java), emptySet(),
      "events")

  override fun fromJson(reader: JsonReader): Frame {
    var timestamp: Int? = null
    var participantFrames: List<ParticipantFrame>? = null
    var events: List<Event>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null clears the bit too, so "events": null yields events = null rather than
        // the empty-list default; the same holds for the other two names.
        0 -> {
          timestamp = this.timestampAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          participantFrames = this.participantFramesAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          events = this.eventsAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
      }
    }
    reader.endObject()
    // Clearing three bits from -1 gives -8 (binary ...11111000). With only timestamp present,
    // mask0 is -2, so participantFrames and events become emptyList() from Frame's defaults.
    if (mask0 == -8) {
      return Frame(
          timestamp = timestamp,
          participantFrames = participantFrames,
          events = events
      )
    }
    // Some fields were missing: use the synthetic constructor that applies the defaults.
    @Suppress("UNCHECKED_CAST")
    var localConstructor: Constructor<Frame>? = this.cachedConstructor
    if (localConstructor == null) {
      // The types must match Frame's declaration: a boxed Integer, List erased twice, one int mask
      // covering up to 32 parameters, then the marker.
      localConstructor =
          Frame::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.cachedConstructor = localConstructor
    }
    // The trailing null fills the marker parameter; mask0 tells the constructor which of the three
    // arguments to replace with defaults.
    return localConstructor!!.newInstance(timestamp, participantFrames, events, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: Frame?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timestamp")
    this.timestampAdapter.toJson(writer, value.timestamp)
    writer.name("participant_frames")
    this.participantFramesAdapter.toJson(writer, value.participantFrames)
    writer.name("events")
    this.eventsAdapter.toJson(writer, value.events)
    writer.endObject()
  }

  /**
   * 27 is the exact length: 21 for GeneratedJsonAdapter(, 5 for Frame and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Frame").append(')') }
}
