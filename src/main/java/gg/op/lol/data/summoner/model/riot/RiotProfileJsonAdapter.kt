/*
 * Maps RiotProfile to and from a JSON object whose keys match its snake_case property names. One
 * nullable Int adapter serves member_id, and one nullable String adapter is shared by puuid,
 * summoner_id and region. fromJson clears one mask bit for each key it sees and calls the direct
 * constructor only when all four keys appeared. toJson names all four keys in declaration order.
 */
package gg.op.lol.data.summoner.model.riot

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RiotProfileJsonAdapter(moshi: Moshi) : JsonAdapter<RiotProfile>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("member_id", "puuid", "summoner_id", "region")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "member_id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "puuid")

  @Volatile
  private var constructorRef: Constructor<RiotProfile>? = null

  override fun fromJson(reader: JsonReader): RiotProfile {
    var localMemberId: Int? = null
    var localPuuid: String? = null
    var localSummonerId: String? = null
    var localRegion: String? = null
    // Bits 0 to 3 follow the option indices: member_id, puuid, summoner_id, region.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localMemberId = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          localPuuid = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          localSummonerId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          localRegion = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with only member_id and region clears bits 0 and 3 of -1, giving 0xfffffff6.
    // The reflective path then runs, and the still-set bits 1 and 2 mark puuid and summoner_id as
    // defaulted.
    return if (mask == 0xfffffff0.toInt()) {
      RiotProfile(localMemberId, localPuuid, localSummonerId, localRegion)
    } else {
      // The defaults constructor is looked up once and kept in the volatile field. If several
      // threads make their first call at the same time, each may look it up, and whichever result
      // is stored works the same.
      val localConstructor: Constructor<RiotProfile> = this.constructorRef ?:
          RiotProfile::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(localMemberId, localPuuid, localSummonerId, localRegion, mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: RiotProfile?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("member_id")
    nullableIntAdapter.toJson(writer, value.member_id)
    writer.name("puuid")
    nullableStringAdapter.toJson(writer, value.puuid)
    writer.name("summoner_id")
    nullableStringAdapter.toJson(writer, value.summoner_id)
    writer.name("region")
    nullableStringAdapter.toJson(writer, value.region)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("RiotProfile").append(')')
  }
}
