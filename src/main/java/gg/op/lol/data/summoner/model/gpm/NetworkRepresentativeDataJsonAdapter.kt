/*
 * Reads and writes NetworkRepresentativeData as a JSON object with "puuid" and "represented_at"
 * string keys, and skips any other key it meets. fromJson records which of the two keys appeared
 * in a bitmask. If both appeared, it calls the two-argument constructor. If a key is missing, it
 * uses a cached reflective constructor that takes the mask, so the omitted parameters fall back to
 * their defaults. toJson writes both keys in a fixed order.
 */
package gg.op.lol.data.summoner.model.gpm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkRepresentativeDataJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkRepresentativeData>() {

  /**
   * selectName below returns indices 0 and 1 in this order, so the order of these names must match
   * the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("puuid", "represented_at")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "puuid")

  @Volatile
  private var constructorRef: Constructor<NetworkRepresentativeData>? = null

  override fun fromJson(reader: JsonReader): NetworkRepresentativeData {
    var localPuuid: String? = null
    var localRepresentedAt: String? = null
    // Starts with every bit set: clearing bit 0 marks puuid as seen, and clearing bit 1 marks
    // represented_at.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localPuuid = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          localRepresentedAt = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing both bits gives 0xfffffffc. If only puuid is present, the mask stays 0xfffffffe and
    // the else branch runs.
    return if (mask == 0xfffffffc.toInt()) {
      NetworkRepresentativeData(localPuuid, localRepresentedAt)
    } else {
      val localConstructor: Constructor<NetworkRepresentativeData> = this.constructorRef
          ?: NetworkRepresentativeData::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      localConstructor.newInstance(
          localPuuid,
          localRepresentedAt,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: NetworkRepresentativeData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("puuid")
    stringAdapter.toJson(writer, value.puuid)
    writer.name("represented_at")
    stringAdapter.toJson(writer, value.representedAt)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("NetworkRepresentativeData").append(')')
  }
}
