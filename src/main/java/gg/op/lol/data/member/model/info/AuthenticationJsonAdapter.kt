/*
 * Converts between JSON objects and Authentication for Moshi. The eight keys are matched by their
 * index in options. Each value is read through one of three shared adapters: one for every String
 * field, one for the nullable Int fields id and status, and one for remote_ip. Reading a key
 * clears that key's bit in a mask. If all eight keys were seen, the plain constructor is used;
 * otherwise Kotlin's default-argument constructor fills in the missing fields.
 */
package gg.op.lol.data.member.model.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthenticationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Authentication>() {
  /**
   * Each position here must match the when branches in fromJson, from index 0 for created_at to
   * index 7 for status.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("created_at", "email", "id",
      "id_type", "identifier", "last_login_at", "remote_ip", "status")

  /**
   * This one instance serves all five String fields, even though it is looked up under the name
   * created_at.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "created_at")

  /**
   * Int::class.javaObjectType requests the boxed Integer, so id and status can hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  /**
   * Moshi's adapter for Any returns whatever JSON value appears there, such as a map, list,
   * string, number or boolean.
   */
  private val anyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "remote_ip")

  @Volatile
  private var constructorRef: Constructor<Authentication>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Authentication").append(')')
    }

  override fun fromJson(reader: JsonReader): Authentication {
    var localCreatedAt: String? = null
    var localEmail: String? = null
    var localId: Int? = null
    var localIdType: String? = null
    var localIdentifier: String? = null
    var localLastLoginAt: String? = null
    var localRemoteIp: Any? = null
    var localStatus: Int? = null
    // Bits 0 to 7 stand for the eight keys in options order. For example, JSON with only email and
    // id clears bits 1 and 2, which leaves 0xfffffff9.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localCreatedAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          localEmail = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          localId = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          localIdType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          localIdentifier = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          localLastLoginAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          localRemoteIp = anyAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          localStatus = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask is 0xffffff00 only when all eight keys were present, so the 0xfffffff9 example goes
    // to the constructor path.
    return if (mask0 == 0xffffff00.toInt()) {
      Authentication(
        created_at = localCreatedAt,
        email = localEmail,
        id = localId,
        id_type = localIdType,
        identifier = localIdentifier,
        last_login_at = localLastLoginAt,
        remote_ip = localRemoteIp,
        status = localStatus
      )
    } else {
      // The parameter types list the eight fields, then the Int mask, then the marker. The
      // constructor is looked up once and cached in constructorRef. With mask 0xfffffff9, the six
      // fields whose bits are still set take their null defaults.
      val localConstructor = this.constructorRef
          ?: Authentication::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, Any::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it}
      localConstructor.newInstance(
        localCreatedAt,
        localEmail,
        localId,
        localIdType,
        localIdentifier,
        localLastLoginAt,
        localRemoteIp,
        localStatus,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Authentication?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, and each value goes through the same adapter
    // that reads it.
    writer.beginObject()
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.created_at)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("id")
    nullableIntAdapter.toJson(writer, value_.id)
    writer.name("id_type")
    stringAdapter.toJson(writer, value_.id_type)
    writer.name("identifier")
    stringAdapter.toJson(writer, value_.identifier)
    writer.name("last_login_at")
    stringAdapter.toJson(writer, value_.last_login_at)
    writer.name("remote_ip")
    anyAdapter.toJson(writer, value_.remote_ip)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
