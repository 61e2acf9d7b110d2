/*
 * Converts ChampionKey to and from a JSON object with "id" and "key" members, and skips any other
 * member along with its value. fromJson clears one mask bit for each known member it reads. If a
 * member repeats, the later value overwrites the earlier one. When both members appeared it calls
 * the plain constructor; otherwise it uses the defaults constructor, which is looked up once and
 * then cached. toJson writes both names in declaration order and refuses a null value.
 */
package gg.op.lol.data.meta.model.champion.key

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChampionKeyJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionKey>() {
  /**
   * Index order here must line up with the when branches and the mask bits: "id" is index 0 and
   * bit 1, and "key" is index 1 and bit 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key")

  private val idAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  private val keyAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "key")

  @Volatile
  private var constructorRef: Constructor<ChampionKey>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ChampionKey").append(')')
    }

  override fun fromJson(reader: JsonReader): ChampionKey {
    var id: Int? = null
    var key: String? = null
    // All bits start set, meaning nothing has been read yet; {"id":1,"key":"a"} clears bits 1 and
    // 2 and leaves -4.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = idAdapter.fromJson(reader)
          mask0 = mask0 and (1).inv()
        }
        1 -> {
          key = keyAdapter.fromJson(reader)
          mask0 = mask0 and (2).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == (-4)) {
      return ChampionKey(
        id = id,
        key = key
      )
    } else {
      // Some properties were absent: use the synthetic constructor that applies defaults by mask.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor = ChampionKey::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // For {"id":5} the mask is -2, so the set bit 2 tells the constructor to give key its
      // declared default.
      return localConstructor!!.newInstance(
        id,
        key,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ChampionKey?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("key")
    keyAdapter.toJson(writer, value_.key)
    writer.endObject()
  }
}
