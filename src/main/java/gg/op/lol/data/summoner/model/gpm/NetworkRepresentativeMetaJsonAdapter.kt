/*
 * Converts NetworkRepresentativeMeta to and from a JSON object with one known key,
 * "representative_accounts", and skips all other keys. Each element of the list goes through the
 * adapter Moshi supplies for NetworkRepresentativeData. When the key is present, fromJson uses the
 * plain constructor. When it is absent, the object is built through a reflectively found defaults
 * constructor that receives the presence mask.
 */
package gg.op.lol.data.summoner.model.gpm

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetworkRepresentativeMetaJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkRepresentativeMeta>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("representative_accounts")

  /**
   * Built from a parameterized List type, so each element is read and written as
   * NetworkRepresentativeData.
   */
  private val listAdapter: JsonAdapter<List<NetworkRepresentativeData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkRepresentativeData::class.java),
       emptySet(), "representativeAccounts")

  @Volatile
  private var constructorRef: Constructor<NetworkRepresentativeMeta>? = null

  override fun fromJson(reader: JsonReader): NetworkRepresentativeMeta {
    var localRepresentativeAccounts: List<NetworkRepresentativeData>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localRepresentativeAccounts = listAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is 0xfffffffe, the mask once bit 0 is cleared. An object without the
    // representative_accounts key keeps -1 and goes through the defaults constructor, which gives
    // a null list.
    return if (mask == -2) {
      NetworkRepresentativeMeta(localRepresentativeAccounts)
    } else {
      val localConstructor: Constructor<NetworkRepresentativeMeta> = this.constructorRef
          ?: NetworkRepresentativeMeta::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      localConstructor.newInstance(localRepresentativeAccounts,
          mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: NetworkRepresentativeMeta?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("representative_accounts")
    listAdapter.toJson(writer, value.representativeAccounts)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("NetworkRepresentativeMeta").append(')')
  }
}
