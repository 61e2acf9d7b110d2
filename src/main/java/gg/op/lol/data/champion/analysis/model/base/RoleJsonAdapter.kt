/*
 * Converts Role to and from JSON with a "name" string and a nested "stats" object, which goes to a
 * RoleStats adapter from Moshi. fromJson reads members in any order, skips unknown ones and
 * records which were present in a two-bit mask. The mask picks either the direct constructor or
 * the reflective defaults constructor.
 */
package gg.op.lol.data.champion.analysis.model.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RoleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Role>() {
  /**
   * Each name's index matches both its when case and the mask bit that case clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "stats")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  private val nullableRoleStatsAdapter: JsonAdapter<RoleStats?> =
      moshi.adapter<RoleStats?>(RoleStats::class.java, emptySet(), "stats")

  @Volatile
  private var constructorRef: Constructor<Role>? = null

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Role").append(')') }

  override fun fromJson(reader: JsonReader): Role {
    var name: String? = null
    var stats: RoleStats? = null
    // Starts with all bits set, and bits 0 and 1 are cleared as name and stats appear.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          stats = nullableRoleStatsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, a body with only "stats" clears bit 1, leaving 0xfffffffd rather than
    // 0xfffffffc. Role is then built reflectively with name defaulted.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Role(
          name = name,
          stats = stats
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Role> = this.constructorRef ?:
          Role::class.java.getDeclaredConstructor(String::class.java, RoleStats::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(name,
          stats,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Role?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("stats")
    // A null stats still goes through its adapter, and whether it is emitted depends on the
    // writer's serializeNulls setting.
    nullableRoleStatsAdapter.toJson(writer, value.stats)
    writer.endObject()
  }
}
