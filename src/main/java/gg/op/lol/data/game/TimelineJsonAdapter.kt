/*
 * Converts Timeline to and from a JSON object with the keys frames and frame_interval. fromJson
 * records in a bit mask which keys appeared and skips any others. When both keys appeared it
 * builds the object directly. Otherwise it makes a cached reflective call to Kotlin's defaults
 * constructor. toJson writes both keys.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class TimelineJsonAdapter(moshi: Moshi) : JsonAdapter<Timeline>() {
  private val options: JsonReader.Options = JsonReader.Options.of("frames", "frame_interval")

  /**
   * The type is parameterized on Frame, so Moshi resolves a list adapter that decodes each element
   * with Frame's adapter.
   */
  private val framesAdapter: JsonAdapter<List<Frame>?> =
      moshi.adapter<List<Frame>?>(Types.newParameterizedType(List::class.java, Frame::class.java),
      emptySet(), "frames")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "frameInterval")

  @Volatile
  private var constructorRef: Constructor<Timeline>? = null

  public override fun fromJson(reader: JsonReader): Timeline {
    var frames: List<Frame>? = null
    var frameInterval: Int? = null
    // Bit 0x1 stands for frames and 0x2 for frameInterval, and a cleared bit means the key was
    // read. Example: with only frames present the mask stays at -2, so frameInterval falls back to
    // 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          frames = framesAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          frameInterval = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both properties were read, so no defaults are needed.
    if (mask0 == -4) {
      return Timeline(
          frames = frames,
          frameInterval = frameInterval
          )
    } else {
      // The synthetic defaults constructor fills in every property whose bit is still set.
      val localConstructor: Constructor<Timeline> = this.constructorRef
          ?: Timeline::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          frames,
          frameInterval,
          mask0,
          /* DefaultConstructorMarker */ null
          )
    }
  }

  /**
   * value_ must be non-null. Whether a null frames or frameInterval shows up in the output depends
   * on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: Timeline?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("frames")
    framesAdapter.toJson(writer, value_.frames)
    writer.name("frame_interval")
    nullableIntAdapter.toJson(writer, value_.frameInterval)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(Timeline)"
}
